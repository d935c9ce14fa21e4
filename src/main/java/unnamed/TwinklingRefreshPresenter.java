/*
 * Handles refresh and load-more events from a TwinklingRefreshLayout by setting the callback's
 * refreshing mode, which resets the offset on a refresh, and then calling load. Both events are
 * dropped while the callback reports that the end is reached.
 */
package unnamed;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

public abstract class TwinklingRefreshPresenter<T> extends RefreshListener2 {

    private BaseLoadCallback<T> loadCallback;

    public TwinklingRefreshPresenter(BaseLoadCallback<T> loadCallback, MvpView mvpView) {
        this.loadCallback = loadCallback;
    }

    public abstract void load(BaseLoadCallback<T> loadCallback);

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        if (loadCallback.isEndReached()) return;
        loadCallback.setRefreshing(true);
        load(loadCallback);
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        if (loadCallback.isEndReached()) return;
        loadCallback.setRefreshing(false);
        load(loadCallback);
    }
}
