/*
 * Pages through four forum lists for one board, and all four share this activity's intent extras.
 * A row of tab views stays in step with the pager. The publish button forwards topic_from and
 * model to PublishActivity.
 */
package com.blog.www.kamin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.kamin.R;
import com.blog.www.kamin.fragment.MoreAllFragment;
import com.blog.www.kamin.fragment.MoreEliteFragment;
import com.blog.www.kamin.fragment.MoreNewFragment;
import com.blog.www.kamin.fragment.MoreStickFragment;

/**
 * 板块：全部 / 最新 / 精华 / 置顶
 */
public class PlateActivity extends FragmentActivity {
    private ViewPager plate_vp;
    private LinearLayout plate_tabs;
    /**
     * Built once with the activity; the adapter hands out these same instances instead of creating
     * new ones.
     */
    private Fragment[] fragments = {new MoreAllFragment(), new MoreNewFragment(), new MoreEliteFragment(), new MoreStickFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.plate_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlateActivity.this, PublishActivity.class);
                intent.putExtra("topic_from", getIntent().getStringExtra("topic_from"));
                intent.putExtra("model", getIntent().getStringExtra("model"));
                startActivity(intent);
            }
        });
        for (Fragment fragment : fragments) {
            // Arguments must be set before a fragment is added, which happens once setAdapter
            // below runs; all four fragments get the same extras.
            fragment.setArguments(getIntent().getExtras());
        }
        plate_vp = (ViewPager) findViewById(R.id.plate_vp);
        plate_tabs = (LinearLayout) findViewById(R.id.plate_tabs);
        for (int i = 0; i < fragments.length; i++) {
            final int position = i;
            // Tab child i opens page i, so the layout needs at least as many children as there are
            // fragments.
            plate_tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plate_vp.setCurrentItem(position);
                }
            });
        }
        plate_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes update the tabs; a tab click moves the pager, which then lands here too.
                selectTab(position);
            }
        });
        plate_vp.setAdapter(new PlateAdapter(getSupportFragmentManager()));
        // No page-selected event fires for the first page, so tab 0 is marked by hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < plate_tabs.getChildCount(); i++) {
            // Exactly one child is selected at a time, and the rest are cleared.
            plate_tabs.getChildAt(i).setSelected(i == position);
        }
    }

    class PlateAdapter extends FragmentStatePagerAdapter {

        public PlateAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position ranges from 0 to 3, matching getCount.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
