/*
 * Lays out thumbnail ImageViews in a three-column grid of square cells with a 4 dp gap. Each
 * thumbnail is loaded with Picasso, and a tap opens VideoActivity2 with the full-size list and the
 * tapped position. setUrlList rebuilds all children, so calling setIsShowAll afterwards has no
 * effect until the next setUrlList.
 */
package com.blog.www.kamin.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blog.www.kamin.activity.VideoActivity2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子的九宫格缩略图，点击进入大图浏览
 */
public class NineGridTestLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX_COUNT = 9;
    private final int gap;
    private boolean isShowAll = false;

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setUrlList(List<String> smallList, final List<String> bigList) {
        removeAllViews();
        setVisibility(VISIBLE);
        // Unless isShowAll is set, at most 9 thumbnails are shown. bigList is always passed on
        // whole.
        int count = isShowAll ? smallList.size() : Math.min(smallList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail path is appended to a fixed host prefix.
            Picasso.with(getContext()).load("http://www.imagehost.example" + smallList.get(i)).into(iv);
            final int position = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VideoActivity2.class);
                    intent.putExtra("flag", 2);
                    // The full list is copied into an ArrayList. position indexes bigList, so
                    // bigList must be in the same order as smallList.
                    intent.putStringArrayListExtra("uri", new ArrayList<String>(bigList));
                    // The receiving activity must read this exact key.
                    intent.putExtra("positon", position);
                    getContext().startActivity(intent);
                }
            });
            addView(iv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 1000 px with a 10 px gap gives cells of (1000-20)/3 = 326 px.
        int cell = Math.max(0, (width - gap * (COLUMNS - 1)) / COLUMNS);
        // Rounds up: 4 children need 2 rows, and 0 children give a height of 0.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Continuing the example, 2 rows are 2*326 + 10 = 662 px tall. The width always comes from
        // the spec size, even under UNSPECIFIED.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Positions use each child's measured size, so onMeasure must have given every cell
            // the same square size. l and t are ignored because children are placed relative to
            // this view.
            int left = (i % COLUMNS) * (child.getMeasuredWidth() + gap);
            int top = (i / COLUMNS) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
