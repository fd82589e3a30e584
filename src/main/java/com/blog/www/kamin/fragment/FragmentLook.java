/*
 * Hosts three forum sub-pages in a view pager, with a row of three tab buttons, an indicator line
 * for each tab, and a publish button. onCreateView first binds the indicator lines with
 * ButterKnife. initView then finds the pager and the buttons and attaches their listeners, and
 * initInternalFragment creates the child fragments and installs the adapter, so the pager must
 * exist before the adapter is set. Tab clicks and change switch pages by index, and scrolling
 * moves the visible indicator to match.
 */
package com.blog.www.kamin.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.activity.PublishActivity;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.view.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 论坛（看）
 */
public class FragmentLook extends Fragment {
    NoScrollViewPager forum_fragment_vp;
    ArrayList<Fragment> fragmentsList;
    /**
     * The tab clicks set this to the chosen page index, from 0 to 2.
     */
    private int targetPositon;
    ForumViewPagerAdapter forumViewPagerAdapter;
    ForumFriendFragment mForumFriendFragment;
    ForumAuthorityFragment mForumAuthorityFragment;
    ForumMoreFragment mForumMoreFragment;
    /**
     * ButterKnife.bind fills these in onCreateView; the page listener below toggles them so that
     * only one is visible at a time.
     */
    @Bind(R.id.line) ImageView line;
    @Bind(R.id.line2) ImageView line2;
    @Bind(R.id.line3) ImageView line3;
    private View view;
    private TextView center_left_button;
    private TextView center_center_button;
    private TextView center_right_button;

    private ImageView publish;
    private TextView mTextView;
    private String context;
    private AlertDialog myAlertDialog;

    public FragmentLook() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_look, container, false);
        // Runs before initView because the page listener set up there uses line, line2 and line3.
        ButterKnife.bind(this, view);
        mTextView = (TextView) view.findViewById(R.id.txt_content);

        initView();
        initInternalFragment();

        return view;
    }

    private void initView() {
        forum_fragment_vp = (NoScrollViewPager) view.findViewById(R.id.forum_fragment_vp);
        center_left_button = (TextView) view.findViewById(R.id.center_left_button);
        center_center_button = (TextView) view.findViewById(R.id.center_center_button);
        center_right_button = (TextView) view.findViewById(R.id.center_right_button);
        publish = (ImageView) view.findViewById(R.id.publish);

        center_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forum_fragment_vp.setCurrentItem(0);
                targetPositon = 0;
            }
        });
        center_center_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forum_fragment_vp.setCurrentItem(1);
                targetPositon = 1;
            }
        });
        center_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forum_fragment_vp.setCurrentItem(2);
                targetPositon = 2;
            }
        });

        forum_fragment_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While scrolling, position is the index of the page at the left edge, so the
                // indicator follows that page; any index outside 0 to 2 leaves all three lines as
                // they are.
                if(position == 0) {
                    line.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                } else if(position == 1) {
                    line.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.GONE);
                } else if(position == 2) {
                    line.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                L.e("!!!!!!!!ssss" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getContext(), PublishActivity.class);
                mIntent.putExtra("topic_from", "1");
                startActivity(mIntent);
            }
        });

    }

    private void initInternalFragment() {
        fragmentsList = new ArrayList<>();
        mForumFriendFragment = new ForumFriendFragment();
        mForumAuthorityFragment = new ForumAuthorityFragment();
        mForumMoreFragment = new ForumMoreFragment();
        fragmentsList.add(mForumFriendFragment);
        fragmentsList.add(mForumAuthorityFragment);
        fragmentsList.add(mForumMoreFragment);
        // Uses the child fragment manager because these pages live inside this fragment rather
        // than directly in the activity.
        forumViewPagerAdapter = new ForumViewPagerAdapter(getChildFragmentManager());
        forum_fragment_vp.setAdapter(forumViewPagerAdapter);
        forum_fragment_vp.setCurrentItem(0);
        // With three pages, a limit of two keeps every page alive from any position. So all three
        // children, including ForumMoreFragment and its network load, are created along with the
        // pager.
        forum_fragment_vp.setOffscreenPageLimit(2);
        forum_fragment_vp.setNoScroll(false);
    }

    /**
     * Takes a page index from 0 to 2, and works only after onCreateView has set up the pager.
     */
    public void change(int flag) {
        forum_fragment_vp.setCurrentItem(flag);
    }

    /**
     * Returns the existing instances from fragmentsList rather than creating new ones, so the page
     * order is ForumFriendFragment, ForumAuthorityFragment, ForumMoreFragment, matching the tab
     * buttons' indices.
     */
    class ForumViewPagerAdapter extends FragmentStatePagerAdapter {


        public ForumViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }
    }
}
