/*
 * Draws the header of the section that holds the first visible row over the top of a ListView, and
 * pushes it up as the next section's header row reaches it. The adapter must implement
 * PinnedSectionedHeaderAdapter, or nothing is pinned. dispatchDraw rebuilds the pinned view only
 * when the section changes, passing the old view back to the adapter as convertView.
 */
package com.blog.www.kamin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表，当前分组的标题固定在顶部，下一个标题到达时把它推上去
 */
public class PinnedHeaderListView extends ListView {
    private PinnedSectionedHeaderAdapter mAdapter;
    private View mCurrentHeader;
    /**
     * -1 matches no section, so the first draw after setAdapter always builds a header.
     */
    private int mCurrentSection = -1;

    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A plain adapter leaves mAdapter null, which turns the pinning off in dispatchDraw.
        mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        mCurrentHeader = null;
        mCurrentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = mAdapter.getSectionForPosition(first);
        if (section != mCurrentSection || mCurrentHeader == null) {
            mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentHeader, this);
            // The header is never added as a child, so it has to be measured at the list's width
            // and its own height and laid out by hand before it can be drawn.
            mCurrentHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());
            mCurrentSection = section;
        }
        int offset = 0;
        // Child 0 is the top row itself, so the search starts at 1. Example: a 40 px header with
        // the next header row's top at 25 gives offset -15, and the pinned header slides up 15 px;
        // at top 60 the min keeps the offset at 0.
        for (int i = 1; i < getChildCount(); i++) {
            if (mAdapter.isSectionHeader(first + i)) {
                offset = Math.min(0, getChildAt(i).getTop() - mCurrentHeader.getHeight());
                break;
            }
        }
        // super drew the children first, so the header paints over them.
        canvas.save();
        canvas.translate(0, offset);
        mCurrentHeader.draw(canvas);
        canvas.restore();
    }
}
