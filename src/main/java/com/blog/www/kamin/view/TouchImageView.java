/*
 * An ImageView that pinch-zooms and drags its picture and reports single taps. Every touch feeds
 * both a ScaleGestureDetector and a GestureDetector. The first pinch copies the current display
 * matrix and switches to the MATRIX scale type; after that, scaling and scrolling both edit that
 * one shared matrix. Taps confirmed as single go through performClick, which also calls the
 * special listener.
 */
package com.blog.www.kamin.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的图片，单击回调SpecialOnClickListener
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private SpecialOnClickListener specialOnClickListener;

    public interface SpecialOnClickListener {
        void onSpecialClick(View v);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Switching to matrix mode first keeps the picture where the current scale type
                // placed it, so the zoom starts from what is on screen.
                toMatrixMode();
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging moves nothing until a pinch has switched the view to matrix mode.
                if (getScaleType() != ScaleType.MATRIX) {
                    return false;
                }
                // The detector reports the distance from the new position back to the old one, so
                // negating it makes the picture follow the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    // 首次缩放时从当前的居中显示矩阵开始
    private void toMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Copied before the scale type changes, while getImageMatrix still holds the fitted
            // placement.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    public void setSpecialOnClickListener(SpecialOnClickListener listener) {
        specialOnClickListener = listener;
    }

    @Override
    public boolean performClick() {
        if (specialOnClickListener != null) {
            specialOnClickListener.onSpecialClick(this);
        }
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With two fingers down, the parent is asked not to take the gesture over partway through
        // a pinch.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always true, so the view receives the rest of every gesture.
        return true;
    }
}
