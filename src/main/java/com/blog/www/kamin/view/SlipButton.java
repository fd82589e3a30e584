/*
 * A hand-drawn toggle switch that keeps its on/off state in the view's enabled flag: every touch
 * release flips the flag through performClick and redraws a pill, green or grey, with a white knob
 * at the right or left end.
 */
package com.blog.www.kamin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮，点击切换，开关状态即isEnabled()
 */
public class SlipButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Taking every event keeps the gesture coming to this view, so the ACTION_UP arrives.
        return true;
    }

    @Override
    public boolean performClick() {
        // The state lives in the enabled flag, so isEnabled() reads the switch and setEnabled from
        // outside sets it.
        setEnabled(!isEnabled());
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(isEnabled() ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's radius is half the height less 3 px, leaving a margin; e.g. a height of 40
        // gives a 17 px knob centred 20 px from one end.
        canvas.drawCircle(isEnabled() ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
