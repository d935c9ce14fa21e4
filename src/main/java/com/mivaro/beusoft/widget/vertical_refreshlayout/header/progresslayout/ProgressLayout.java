/*
 * Draws one stroked arc in the accent color. percent sets how much of the circle the arc covers,
 * and turn rotates its start. setPullPercent sets the fill during a pull. startLoading fills the
 * circle and drives turn round once a second through a ValueAnimator, and stopLoading cancels that
 * and empties it. The view is always measured as a circleWidth square.
 */
package com.mivaro.beusoft.widget.vertical_refreshlayout.header.progresslayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mivaro.beusoft.fc.R;

import unnamed.DateTextUtils;
import unnamed.ScreenUtils;

/**
 * Pull indicator: a circle whose arc fills with the pull and turns while loading.
 */
public class ProgressLayout extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int circleWidth;
    /**
     * Share of the circle that is filled, 0 to 1.
     */
    private float percent;
    /**
     * Degrees added to the arc's start while loading, 0 to 360.
     */
    private float turn;
    /**
     * Non-null exactly between startLoading and stopLoading; isLoading reads this.
     */
    private ValueAnimator spinner;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleWidth = (int) ScreenUtils.dp2px(context, 40);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dp2px(context, 3));
        paint.setColor(DateTextUtils.getColor(R.color.colorAccent));
    }

    public int getCircleWidth() {
        return circleWidth;
    }

    /**
     * The pull has gone fraction of refreshDistance; the circle is circleWidth wide.
     */
    public void setPullPercent(float fraction, int refreshDistance, int circleWidth) {
        // Only a new width needs layout, since onMeasure sizes the view from circleWidth.
        if (this.circleWidth != circleWidth) {
            this.circleWidth = circleWidth;
            requestLayout();
        }
        // Clamped: 1.5 draws a full circle and -0.2 draws none.
        percent = Math.max(0, Math.min(1, fraction));
        invalidate();
    }

    /**
     * Shows the full circle, width by height, turning until stopLoading.
     */
    public void startLoading(int width, int height) {
        circleWidth = Math.max(width, height);
        percent = 1;
        // A call while already turning keeps the running spinner rather than starting a second
        // one.
        if (spinner == null) {
            spinner = ValueAnimator.ofFloat(0, 360);
            spinner.setDuration(1000);
            spinner.setRepeatCount(ValueAnimator.INFINITE);
            spinner.setInterpolator(new LinearInterpolator());
            spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    turn = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            spinner.start();
        }
    }

    public boolean isLoading() {
        return spinner != null;
    }

    /**
     * Stops turning and empties the circle, then runs onStopped when given.
     */
    public void stopLoading(Runnable onStopped) {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        percent = 0;
        turn = 0;
        invalidate();
        // onStopped runs synchronously, after the circle is cleared.
        if (onStopped != null) {
            onStopped.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs.
        setMeasuredDimension(circleWidth, circleWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the stroke stays inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at the top, -90 degrees, plus turn. A percent of 0.25 sweeps 90 degrees
        // clockwise.
        canvas.drawArc(bounds, turn - 90, 360 * percent, false, paint);
    }
}
