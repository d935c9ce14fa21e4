/*
 * Wraps exactly one child view and adds two progress indicators, one parked off the left edge and
 * one off the right edge, so a horizontal pull past the child's scroll limit can trigger a load. A
 * mostly horizontal drag is intercepted only when the child cannot scroll further that way and no
 * load is running. The matching indicator then slides in at half the finger distance. On release
 * it either starts loading and notifies the listener or slides back out. A pull from the left
 * calls onLoadMore and a pull from the right calls onRefresh, and downX, direction and refreshing
 * carry the gesture state from interception into touch handling.
 */
package com.mivaro.beusoft.widget.horizontal_refreshlayout;

import android.support.v4.view.ViewCompat;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.beusoft.widget.vertical_refreshlayout.header.progresslayout.ProgressLayout;

import unnamed.RefreshListener;
import unnamed.ScreenUtils;

public class HRefreshLayout extends FrameLayout {
    private View content;
    private int refreshDistance;
    private ProgressLayout leftProgress;
    private ProgressLayout rightProgress;
    /**
     * Set only in onInterceptTouchEvent; every value other than 0 is routed to the right-hand drag
     * and release handlers.
     */
    private int direction;  //0左,1右
    private int downX, downY;
    private RefreshListener refreshListener;
    private boolean refreshing;
    /**
     * Posted 30 seconds after a load starts, so the indicators are hidden again even if the host
     * never calls resetRefresh; it is removed before each repost and on detach.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            resetRefresh();
        }
    };

    public HRefreshLayout(Context context) {
        this(context, null);
    }

    public HRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Release divides the drag by 1.7, so the finger must travel about 119dp (70 × 1.7) before
        // a load starts.
        refreshDistance = (int) ScreenUtils.dp2px(context, 70.0f);
        leftProgress = new ProgressLayout(getContext());
        rightProgress = new ProgressLayout(getContext());
    }

    private void releaseLeft(MotionEvent event, float dX) {
        // For example, at 3 pixels per dp the distance is 210px, so dX must be at least 357px.
        // With no listener set, the indicator always springs back.
        if (dX / 1.7f >= refreshDistance && refreshListener != null) {
            removeCallbacks(resetRunnable);
            // The loading position is refreshDistance inward from the hidden position.
            leftProgress.setTranslationX(-leftProgress.getCircleWidth() + refreshDistance);
            leftProgress.startLoading(leftProgress.getCircleWidth(), leftProgress.getCircleWidth());
            refreshing = true;
            refreshListener.onLoadMore();
            postDelayed(resetRunnable, 30000L);
        } else {
            refreshing = false;
            leftProgress.stopLoading(null);
            leftProgress.setTranslationX(-leftProgress.getCircleWidth());
        }
    }

    private void releaseRight(MotionEvent event, float dX) {
        if (-(dX / 1.7f) >= refreshDistance && refreshListener != null) {
            removeCallbacks(resetRunnable);
            rightProgress.setTranslationX(rightProgress.getCircleWidth() - refreshDistance);
            rightProgress.startLoading(rightProgress.getCircleWidth(), rightProgress.getCircleWidth());
            refreshing = true;
            refreshListener.onRefresh();
            postDelayed(resetRunnable, 30000L);
        } else {
            refreshing = false;
            rightProgress.stopLoading(null);
            rightProgress.setTranslationX(rightProgress.getCircleWidth());
        }
   }

    private void dragLeft(MotionEvent event, float dX) {
        if (dX >= 0) {
            // Translation starts at minus the circle width (hidden) and grows by half the drag.
            // The percent can exceed 1 past the threshold, and a negative dX leaves the indicator
            // where it was last placed.
            ViewCompat.setTranslationX(leftProgress, -1 * leftProgress.getCircleWidth() + dX / 2);
            leftProgress.setPullPercent(dX / refreshDistance, refreshDistance, leftProgress.getCircleWidth());
        }
    }

    private void dragRight(MotionEvent event, float dX) {
        if (dX <= 0) {
            ViewCompat.setTranslationX(rightProgress, rightProgress.getCircleWidth() + dX / 2);
            // Mirrors dragLeft: dX is negative here, so the indicator moves left from its hidden
            // position and the percent is made positive.
            rightProgress.setPullPercent(-dX / refreshDistance, refreshDistance, rightProgress.getCircleWidth());
        }
    }

    /**
     * Meant to be called by the host when loading finishes. It does nothing unless a load is
     * running and hides both indicators whichever one was active. A still-pending timeout later
     * finds refreshing false and does nothing.
     */
    public void resetRefresh() {
        if (refreshing) {
            refreshing = false;
            leftProgress.stopLoading(null);
            leftProgress.setTranslationX(-leftProgress.getCircleWidth());
            rightProgress.stopLoading(null);
            rightProgress.setTranslationX(rightProgress.getCircleWidth());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(resetRunnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checked before the indicators are added, because afterwards the child count is three.
        if(getChildCount() != 1) {
            throw new RuntimeException("有且必须有一个子view");
        }
        content = getChildAt(0);

        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        addView(leftProgress, lp1);
        ViewCompat.setTranslationX(leftProgress, -leftProgress.getCircleWidth());

        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(rightProgress, lp2);
        ViewCompat.setTranslationX(rightProgress, leftProgress.getCircleWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dX = (int) (ev.getX() - downX);
                int dY = (int) (ev.getY() - downY);
                // Vertical drift must stay under 10 pixels. A false canScrollHorizontally with -1
                // means the child is already at its left edge, and while refreshing nothing is
                // intercepted, so drags reach the child.
                if (Math.abs(dY) < 10 && !refreshing && dX > 0 && !ViewCompat.canScrollHorizontally(content, -1)) {
                    direction = 0;
                    isIntercept = true;
                } else if (Math.abs(dY) < 10 && !refreshing && dX < 0 && !ViewCompat.canScrollHorizontally(content, 1)) {
                    direction = 1;
                    isIntercept = true;
                }
                break;
            default:
                break;
        }

        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // DOWN is not handled here; the drag measures from the downX saved during
                // interception.
                if (direction == 0) {
                    dragLeft(event, event.getX() - downX);
                } else {
                    dragRight(event, event.getX() - downX);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is treated like UP, so a cancelled gesture past the threshold still
                // starts a load.
                if (direction == 0) {
                    releaseLeft(event, event.getX() - downX);
                } else {
                    releaseRight(event, event.getX() - downX);
                }
                break;
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Optional; without a listener, releases never start loading.
     */
    public void setOnHorizontalRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
