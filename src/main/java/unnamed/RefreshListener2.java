/*
 * Each callback gets the layout, so the listener can call finishRefreshing or finishLoadMore on it
 * when done.
 */
package unnamed;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

/**
 * Listener of TwinklingRefreshLayout: a pull down refreshes, a pull up loads more.
 */
public abstract class RefreshListener2 {
    public abstract void onRefresh(TwinklingRefreshLayout refreshLayout);

    public abstract void onLoadMore(TwinklingRefreshLayout refreshLayout);
}
