// Stands in for MagicIndicator's LinePagerIndicator: a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLineWidth;
    private float mLineHeight;
    private View mTitle;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /**
     * Ignored: the line is always centred at the set width, which is what MODE_EXACTLY does.
     */
    public void setMode(int mode) {
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    /**
     * Only the first colour is used, while MagicIndicator blends the colours as pages change.
     */
    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(View title) {
        mTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle != null) {
            float left = mTitle.getLeft() + (mTitle.getWidth() - mLineWidth) / 2;
            canvas.drawRect(left, getHeight() - mLineHeight, left + mLineWidth, getHeight(), mPaint);
        }
    }
}
