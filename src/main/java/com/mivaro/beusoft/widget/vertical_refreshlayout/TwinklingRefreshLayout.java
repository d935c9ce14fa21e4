/*
 * Turns a vertical drag on the content into a header or footer pull. onInterceptTouchEvent and
 * onTouchEvent pick the pull once the finger passes the touch slop, then feed the drag distance to
 * PullRefreshAnimator. The animator calls back through Host to size the indicators, flag
 * refreshing or loading, and notify the RefreshListener2. The listener ends its work with
 * finishRefreshing or finishLoadMore, which stop the spinner and collapse the view. The header and
 * footer join the layout in onFinishInflate. The busy flag, set while the animator bounces or
 * flings, blocks new pulls meanwhile.
 */
package com.mivaro.beusoft.widget.vertical_refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mivaro.beusoft.widget.vertical_refreshlayout.header.progresslayout.ProgressLayout;

import unnamed.PullRefreshAnimator;
import unnamed.RefreshListener2;
import unnamed.ScreenUtils;

/**
 * Vertical pull-to-refresh around one content child: a pull down while the content is at its top
 * refreshes, a pull up at its bottom loads more while load-more is enabled. PullRefreshAnimator
 * animates the header and footer; {@link Host} is the layout's state and callbacks that it drives.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    /**
     * NONE means the gesture has not, or not yet, become a pull.
     */
    private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

    private View content;
    private final FrameLayout headerView;
    private final FrameLayout footerView;
    private final ProgressLayout headerProgress;
    private final ProgressLayout footerProgress;
    private final int headerHeight;
    private final int maxHeaderHeight;
    private final int maxBounceHeight;
    private final int touchSlop;
    /**
     * host must be created before animator, since field initializers run in order and the animator
     * is handed host.
     */
    private final Host host = new Host();
    private final PullRefreshAnimator animator = new PullRefreshAnimator(host);
    private RefreshListener2 refreshListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean enableLoadmore = true;
    private boolean overScrollRefreshShow = true;
    /**
     * Set through Host while the animator bounces or flings the content; pullFor starts no pull
     * meanwhile.
     */
    private boolean busy;
    /**
     * Chosen once per gesture and kept until the finger lifts or a new touch begins.
     */
    private int pull = NONE;
    /**
     * Y of the last ACTION_DOWN; every move measures its drag from here.
     */
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted once from dp. On a 3x screen the header height is 180 px, the header limit 360
        // px and the bounce limit 240 px.
        headerHeight = (int) ScreenUtils.dp2px(context, 60);
        maxHeaderHeight = (int) ScreenUtils.dp2px(context, 120);
        maxBounceHeight = (int) ScreenUtils.dp2px(context, 80);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerProgress = new ProgressLayout(context);
        footerProgress = new ProgressLayout(context);
        headerView = wrap(headerProgress);
        footerView = wrap(footerProgress);
    }

    private FrameLayout wrap(ProgressLayout progress) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return frame;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child is the content. The header and footer are added after it so
        // they draw over it, and they start 0 tall until the animator sizes them.
        content = getChildAt(0);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListener2 refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Whether the header and footer show while the content bounces past its ends.
     */
    public void setOverScrollRefreshShow(boolean show) {
        overScrollRefreshShow = show;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * Does nothing unless a refresh is running, so a repeated call leaves an idle header alone.
     */
    public void finishRefreshing() {
        if (refreshing) {
            refreshing = false;
            headerProgress.stopLoading(null);
            animator.collapseHeader();
        }
    }

    /**
     * Like finishRefreshing, this acts only while a load is running.
     */
    public void finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerProgress.stopLoading(null);
            animator.collapseFooter();
        }
    }

    /**
     * Picks the pull that a move of dy starts, or NONE.
     */
    private int pullFor(float dy) {
        // Returns NONE while a refresh, load, bounce or fling runs, or before inflation has set
        // the content.
        if (refreshing || loadingMore || busy || content == null) return NONE;
        // Example: with a 24 px touch slop, a 30 px drag down while the content can scroll no
        // further up starts PULL_DOWN. A 20 px drag gives NONE, and the next move is tested again.
        if (dy > touchSlop && !content.canScrollVertically(-1)) return PULL_DOWN;
        // A pull up also needs load-more enabled and the content at its bottom.
        if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) return PULL_UP;
        return NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new touch forgets the last pull and re-anchors downY.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == NONE) {
            pull = pullFor(ev.getY() - downY);
        }
        // Once a pull is chosen the layout takes the gesture from the content, and the rest of it
        // comes to onTouchEvent.
        return pull != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed before the switch; for ACTION_DOWN it uses the previous downY but is not read.
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = NONE;
                // Claiming ACTION_DOWN keeps the rest of the gesture here when the content did not
                // take the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move can still start the pull here when the gesture came straight to this view
                // rather than through the intercept.
                if (pull == NONE) pull = pullFor(dy);
                // Clamped at 0, so dragging a pulled header back past the start holds it closed
                // instead of turning into a pull up.
                if (pull == PULL_DOWN) animator.moveHeader(Math.max(0, dy));
                else if (pull == PULL_UP) animator.moveFooter(Math.max(0, -dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The animator decides what the release does; pull is cleared so the next gesture
                // starts fresh.
                if (pull == PULL_DOWN) animator.settleHeader();
                else if (pull == PULL_UP) animator.settleFooter();
                pull = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The layout's state and callbacks, as PullRefreshAnimator reads and calls them.
     */
    public class Host {
        /**
         * There is no view above the header that moves with it.
         */
        public boolean isTopViewLocked() {
            return true;
        }

        public View getTopView() {
            return headerView;
        }

        public View getHeaderView() {
            return headerView;
        }

        public View getFooterView() {
            return footerView;
        }

        public View getContentView() {
            return content;
        }

        /**
         * The header pushes the content down rather than floating over it.
         */
        public boolean isHeaderFloating() {
            return false;
        }

        public boolean isOverScrollHeaderShown() {
            return overScrollRefreshShow;
        }

        public boolean isOverScrollFooterShown() {
            return overScrollRefreshShow;
        }

        /**
         * The layout refreshes and loads; it is not a plain bouncing scroll.
         */
        public boolean isPureScroll() {
            return false;
        }

        public float getMaxHeaderHeight() {
            return maxHeaderHeight;
        }

        public int getHeaderHeight() {
            return headerHeight;
        }

        /**
         * The footer uses the header's height.
         */
        public int getFooterHeight() {
            return headerHeight;
        }

        public int getMaxBounceHeight() {
            return maxBounceHeight;
        }

        public int getTouchSlop() {
            return touchSlop;
        }

        public boolean isRefreshing() {
            return refreshing;
        }

        public boolean isLoadingMore() {
            return loadingMore;
        }

        /**
         * Only true starts the header spinner; finishRefreshing is what stops it.
         */
        public void setRefreshing(boolean value) {
            refreshing = value;
            if (value) headerProgress.startLoading(headerProgress.getCircleWidth(), headerProgress.getCircleWidth());
        }

        public void setLoadingMore(boolean value) {
            loadingMore = value;
            if (value) footerProgress.startLoading(footerProgress.getCircleWidth(), footerProgress.getCircleWidth());
        }

        public void onRefresh() {
            if (refreshListener != null) refreshListener.onRefresh(TwinklingRefreshLayout.this);
        }

        public void onLoadMore() {
            if (refreshListener != null) refreshListener.onLoadMore(TwinklingRefreshLayout.this);
        }

        /**
         * Loading more needs a pull here, never a bounce at the bottom.
         */
        public boolean isAutoLoadMore() {
            return false;
        }

        /**
         * The flag is set before the listener is told, so a listener that calls finishLoadMore at
         * once finds loadingMore set and collapses the footer.
         */
        public void startLoadMore() {
            setLoadingMore(true);
            onLoadMore();
        }

        public void onPullingDown(float height) {
            // Example: with a 180 px header, a 90 px pull gives 0.5, half a circle. 270 px gives
            // 1.5, which ProgressLayout clamps to a full circle.
            headerProgress.setPullPercent(height / headerHeight, headerHeight, headerProgress.getCircleWidth());
        }

        public void onPullingUp(float height) {
            // Expects the footer's pull as a negative height, so -90 px with a 180 px header fills
            // half the circle.
            footerProgress.setPullPercent(-height / headerHeight, headerHeight, footerProgress.getCircleWidth());
        }

        public void onHeaderAnimating(int height) {
            // While refreshing, the header keeps its full turning circle, so animation heights do
            // not redraw its fill.
            if (!refreshing) onPullingDown(height);
        }

        public void onFooterAnimating(int height) {
            // The footer's animated height is positive, so it is negated for onPullingUp.
            if (!loadingMore) onPullingUp(-height);
        }

        public void resetHeaderView() {
            headerProgress.stopLoading(null);
        }

        public void resetFooterView() {
            footerProgress.stopLoading(null);
        }

        /**
         * No pull starts while the content bounces or is flung.
         */
        public void markTopBouncing() {
            // One flag serves every bounce and fling, and each end call clears it.
            busy = true;
        }

        public void onTopBounceEnd() {
            busy = false;
        }

        public void markBottomBouncing() {
            busy = true;
        }

        public void onBottomBounceEnd() {
            busy = false;
        }

        public void onHeaderFlingStart() {
            busy = true;
        }

        public void onHeaderFlingEnd() {
            busy = false;
        }

        public void onFooterFlingStart() {
            busy = true;
        }

        public void onFooterFlingEnd() {
            busy = false;
        }
    }
}
