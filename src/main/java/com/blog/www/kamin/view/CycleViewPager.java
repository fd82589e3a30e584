/*
 * Shows a list of ImageViews in a ViewPager with dot indicators, optionally looping and advancing
 * on its own. In cycle mode the caller supplies two extra edge views; realIndex maps pager
 * positions to ad indexes, and onPageSelected with onPageScrollStateChanged jumps without
 * animation from an edge copy to its real page. setCycle must be called before setData, and
 * setData only after onCreateView, because it uses the indicator layout. setWheel posts a runnable
 * that moves one page every time milliseconds and reposts itself until wheeling is turned off or
 * the fragment is destroyed.
 */
package com.blog.www.kamin.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blog.www.kamin.utils.ADInfo;
import com.blog.www.kamin.utils.CycleViewPagerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播，循环时views首尾各多一张（最后一张在前，第一张在后）
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<ADInfo> infos;
    private View[] indicators = new View[0];
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ImageCycleViewListener mImageCycleViewListener;
    private CycleViewPagerHandler handler;
    /**
     * Auto-advance interval in milliseconds. setTime affects only later postings.
     */
    private int time = 5000;
    /**
     * Pager position treated as current. In cycle mode it is moved off the edge copies after each
     * selection.
     */
    private int currentPosition = 0;
    private boolean isCycle = false;
    private boolean isWheel = false;
    /**
     * True while the user drags, so the timer skips a step without stopping.
     */
    private boolean isDragging = false;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isWheel && imageViews.size() > 1) {
                if (!isDragging) {
                    // First snaps back to currentPosition without animation, so the animated step
                    // always starts from a real page.
                    if (viewPager.getCurrentItem() != currentPosition) {
                        viewPager.setCurrentItem(currentPosition, false);
                    }
                    // Example with cycle on and 3 ads (5 views): from position 3 it moves to 4,
                    // the copy of the first ad, and onPageSelected then sets currentPosition to 1.
                    viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
                }
                // Reposted even while dragging. When isWheel is false or there are fewer than 2
                // views, the loop stops until setWheel is called again.
                handler.postDelayed(this, time);
            }
        }
    };

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = new CycleViewPagerHandler(getActivity());
        FrameLayout layout = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        viewPager.addOnPageChangeListener(this);
        layout.addView(viewPager);
        indicatorLayout = new LinearLayout(getActivity());
        int pad = dp(8);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        layout.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        return layout;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * Click listeners receive the real ad index, so infos must be in the order realIndex produces.
     * views and list are used as given.
     */
    public void setData(final List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        mImageCycleViewListener = listener;
        infos = list;
        imageViews = views;
        for (int i = 0; i < imageViews.size(); i++) {
            final int index = realIndex(i);
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImageCycleViewListener.onImageClick(infos.get(index), index, v);
                }
            });
        }
        indicatorLayout.removeAllViews();
        // In cycle mode the two edge copies get no dot; 5 views give 3 dots, for example.
        indicators = new View[isCycle ? views.size() - 2 : views.size()];
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new View(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.leftMargin = dp(4);
            indicatorLayout.addView(indicators[i], lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Cycle mode starts on position 1, the first real ad, not on the leading copy.
        currentPosition = isCycle ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        setIndicator(realIndex(currentPosition));
    }

    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Removing the runnable first stops repeated setWheel(true) calls from stacking several
        // timers.
        handler.removeCallbacks(runnable);
        if (isWheel) {
            handler.postDelayed(runnable, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setIndicatorCenter() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(lp);
    }

    // 列表位置对应的真实广告序号
    private int realIndex(int position) {
        if (!isCycle) {
            return position;
        }
        // Example with 3 ads (5 views): position 0 gives (0-1+3)%3 = 2, the last ad; position 1
        // gives 0; position 4 gives (4-1+3)%3 = 0, the first ad.
        int n = imageViews.size() - 2;
        return (position - 1 + n) % n;
    }

    private void setIndicator(int selected) {
        for (int i = 0; i < indicators.length; i++) {
            // A new oval drawable is made for each dot: white for the selected one, gray for the
            // rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.GRAY);
            indicators[i].setBackground(dot);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, truncating the result; at a density of 2.5, dp(8) is 20.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onPageSelected(int position) {
        // Landing on a copy: position 0 maps to max-1, the real last ad, and max maps to 1, the
        // real first ad. The pager itself is moved later, once scrolling goes idle.
        int max = imageViews.size() - 1;
        currentPosition = position;
        if (isCycle) {
            if (position == 0) {
                currentPosition = max - 1;
            } else if (position == max) {
                currentPosition = 1;
            }
        }
        setIndicator(realIndex(currentPosition));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
        // The jump waits for idle so it does not cut off the scroll animation, and it runs without
        // animation so the user sees no change.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() != currentPosition) {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onDestroy() {
        // Removing the runnable stops it reposting itself after the fragment is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
