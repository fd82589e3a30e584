/*
 * Shows a titled header with a city picker above a swipeable row of category tabs, each tab backed
 * by its own child fragment. onCreateView sets up the header and starts initData, which asks the
 * server for the category list. Only a response with code "1" stores that list in mDataList. Then
 * initFragments builds one page per entry and initMagicIndicator4 builds one title per entry, both
 * indexing the same list so tab i always matches page i. The chosen city comes back through
 * onActivityResult and replaces the header label.
 */
package com.blog.www.kamin.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.SelectCity.SelectCityActivity;
import com.blog.www.kamin.bean.YitiInfo;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToastUtil;
import com.blog.www.kamin.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FragmentYi extends Fragment {

    private View view;
    private ViewPager mViewPager;
    private Context mContext;
    private int mScreenWitdh;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private TextView mTextView;
    private ImageView left;
    private TextView title_content;
    private TextView city;
    private YICategoryFragment mCateFragment1;

    private AlertDialog myAlertDialog;

    private NoScrollViewPager forum_fragment_vp;
    /**
     * Holds one category fragment per mDataList entry, in the same order, so pager position i and
     * title index i refer to the same category.
     */
    private ArrayList<Fragment> fragmentsList;
    private ForumViewPagerAdapter forumViewPagerAdapter;
    /**
     * Stays null until a successful response; the pager adapter, the navigator's count and the
     * title texts all read it, so it must be set before initFragments and initMagicIndicator4 run.
     */
    private List<YitiInfo.ListBean> mDataList;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.fragment_yi, container, false);
        mContext = getContext();
        forum_fragment_vp = (NoScrollViewPager) view.findViewById(R.id.forum_fragment_vp);
        title_content = (TextView) view.findViewById(R.id.title_content);
        city = (TextView) view.findViewById(R.id.city);
        left = (ImageView) view.findViewById(R.id.left);
        // Reads the display width in pixels from the default display of the window service.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWitdh = outMetrics.widthPixels;
        title_content.setText("一体机");
        // The header label starts from the stored "cityName1" preference.
        city.setText(PreferencesUtils.getString(mContext, "cityName1"));
        left.setVisibility(View.GONE);


        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SelectCityActivity.class);
                // The picker is started for a result with request code 1926; the label is only
                // updated if the result code that comes back is also 1926.
                startActivityForResult(intent,1926);
            }
        });

        // Exceptions thrown while building or sending the request are only printed, and the view
        // is still returned, so the header still shows and the tab row stays empty.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initData() {
        // The loading dialog created here is dismissed on every exit path of both callbacks below.
        myAlertDialog = MyDialog.createDialog(getContext(), "正在加载... ");

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        // The "s" parameter selects the server route; all values go in the query string even
        // though the request is sent as POST.
        params.addQueryStringParameter("s", "/IntegMach/getModels");

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not begin with '{' is routed to onFailure with a null
                // exception, which shows the network toast and closes the dialog instead of
                // letting Gson fail.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                //得到服务器返回的具体值
                Gson gson = new Gson();
                YitiInfo info =
                        gson.fromJson(responseInfo.result, YitiInfo.class);
                L.e("runtim", responseInfo.result);
                // The code is compared as the string "1"; any other code leaves the pager and
                // indicator unbuilt and only closes the dialog.
                if ("1".equals(info.getCode())) {
                    mDataList = info.getList();
                    // Pages are built before titles so that a title click has an adapter-backed
                    // pager to switch.
                    initFragments();
                    initMagicIndicator4();
                } else {
                    myAlertDialog.dismiss();
                }
                myAlertDialog.dismiss();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
            }
        });
    }

    private void initFragments() {
        YICategoryFragment CateFragment;
        fragmentsList = new ArrayList<Fragment>();
        mCateFragment1 = YICategoryFragment.newInstance("111");
        for (int x = 0; x < mDataList.size(); x++) {
            // Each page receives the id of its category entry; an empty list yields an adapter
            // with zero pages.
            CateFragment = YICategoryFragment.newInstance(mDataList.get(x).getId());
            fragmentsList.add(CateFragment);
        }
        forumViewPagerAdapter = new ForumViewPagerAdapter(getChildFragmentManager());
        forum_fragment_vp.setAdapter(forumViewPagerAdapter);
        forum_fragment_vp.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on every swipe.
        forum_fragment_vp.setOffscreenPageLimit(2);
        forum_fragment_vp.setNoScroll(false);

    }

    private void initMagicIndicator4() {
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator4);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns the same size as fragmentsList, so every title index has a matching
                // page.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colours as
                // the pager scrolls between titles.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.detail));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                simplePagerTitleView.setText(mDataList.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final index captured for this title makes a tap jump the pager
                        // straight to the matching page.
                        forum_fragment_vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline a fixed 30dp width rather than the width of the
                // title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 30));
                linePagerIndicator.setColors(getResources().getColor(R.color.main_color));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 1));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A colourless drawable is used as a spacer: its intrinsic width gives a 25dp gap between
        // titles, and SHOW_DIVIDER_MIDDLE places it only between titles, never at the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 25);
            }
        });

        // This helper drives the indicator's selection animation, overshooting with tension 2.0
        // over 300 ms whenever a new position is handed to it.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        //设置滑动以及变色
        forum_fragment_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The helper is told on every scroll frame, where position is the page whose left
                // edge is visible, so the indicator moves during the drag; onPageSelected does
                // nothing.
                fragmentContainerHelper.handlePageSelected(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the fragments that initFragments already built; when the state adapter asks again for
     * a position, it gets the same instance from fragmentsList.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1926 updates the city, so data must be non-null in that case; the
        // name is saved under "cityName" and then shown in the header.
        if (resultCode==1926){
            PreferencesUtils.putString(mContext,"cityName",data.getStringExtra("cityName"));
            city.setText(data.getStringExtra("cityName"));
        }
    }
}
