/*
 * Inflates real app layouts at a fixed 480 by 800 size and feeds them synthetic drags, to check
 * when the horizontal HRefreshLayout and the vertical TwinklingRefreshLayout fire refresh and
 * load-more, and how their indicators reset. Each drag is a down, two moves and an up, followed by
 * a second of main looper time so that animations and posted callbacks finish before the
 * assertions. Callbacks append to the shared heard list, so each assertion sees the whole call
 * history of its test.
 */
package com.mivaro.beusoft.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.beusoft.fc.R;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;
import com.mivaro.beusoft.widget.vertical_refreshlayout.header.progresslayout.ProgressLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.view.ContextThemeWrapper;

import unnamed.RefreshListener;
import unnamed.RefreshListener2;

@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {

    private final List<String> heard = new ArrayList<>();

    /**
     * The exact 480 by 800 measure and layout fix child sizes and edge positions independently of
     * the environment's screen, and the themed context lets the layout's theme attributes resolve.
     */
    private static View inflate(int layout) {
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(layout, null);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    public static void drag(ViewGroup layout, float x0, float y0, float x1, float y1) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The midpoint move splits each drag into two steps instead of one jump.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x1, y1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void horizontalPullsRefreshAtTheRightEdgeAndLoadMoreAtTheLeft() {
        HRefreshLayout layout = inflate(R.layout.activity_only_rv).findViewById(R.id.refresh_layout);
        ((RecyclerView) layout.getChildAt(0)).setLayoutManager(
                new LinearLayoutManager(layout.getContext(), LinearLayoutManager.HORIZONTAL, true));
        layout.setOnHorizontalRefreshListener(new RefreshListener() {
            @Override public void onRefresh() { heard.add("refresh"); }
            @Override public void onLoadMore() { heard.add("more"); }
        });
        ProgressLayout left = (ProgressLayout) layout.getChildAt(1), right = (ProgressLayout) layout.getChildAt(2);

        // A 20 pixel pull to the left is expected to fire nothing, while the 350 pixel pull in the
        // next drag fires refresh.
        drag(layout, 400, 300, 380, 300);
        assertTrue(heard.isEmpty());
        drag(layout, 400, 300, 50, 300);
        assertEquals("[refresh]", heard.toString());
        assertTrue(right.isLoading());
        layout.resetRefresh();
        assertFalse(right.isLoading());
        // After the reset the right indicator returns to a translation of one circle width, within
        // half a pixel; the left one, two steps below, returns to minus its circle width.
        assertEquals(right.getCircleWidth(), right.getTranslationX(), 0.5);

        drag(layout, 50, 300, 400, 300);
        assertEquals("[refresh, more]", heard.toString());
        layout.resetRefresh();
        assertFalse(left.isLoading());
        assertEquals(-left.getCircleWidth(), left.getTranslationX(), 0.5);
        // A mostly vertical drag with some sideways drift stays with the list.
        drag(layout, 400, 700, 250, 100);
        assertEquals("[refresh, more]", heard.toString());
    }

    @Test
    public void verticalPullsRefreshAtTheTopAndLoadMoreAtTheBottom() {
        TwinklingRefreshLayout layout = inflate(R.layout.activity_profile).findViewById(R.id.item_vertical_refresh_layout);
        ((RecyclerView) layout.getChildAt(0)).setLayoutManager(new LinearLayoutManager(layout.getContext()));
        layout.setOnRefreshListener(new RefreshListener2() {
            @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) { heard.add("refresh"); }
            @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) { heard.add("more"); }
        });
        View header = layout.getChildAt(1), footer = layout.getChildAt(2);

        // A 30 pixel pull down from the top must leave the header at height 0 and fire nothing;
        // the 200 pixel pull after it fires refresh and opens the header.
        drag(layout, 100, 10, 100, 40);
        assertTrue(heard.isEmpty());
        assertEquals(0, header.getLayoutParams().height);
        drag(layout, 100, 10, 100, 210);
        assertEquals("[refresh]", heard.toString());
        assertTrue(header.getLayoutParams().height > 0);
        layout.finishRefreshing();
        // The header's height is checked only after a second of looper time, so that closing work
        // has run before it must read 0 again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, header.getLayoutParams().height);

        // Dragging 200 pixels upward triggers load-more, and finishLoadMore must then bring the
        // footer back to height 0.
        drag(layout, 100, 250, 100, 50);
        assertEquals("[refresh, more]", heard.toString());
        layout.finishLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, footer.getLayoutParams().height);

        // With load-more turned off, the same upward drag must add nothing to heard.
        layout.setEnableLoadmore(false);
        drag(layout, 100, 250, 100, 50);
        assertEquals("[refresh, more]", heard.toString());
    }
}
