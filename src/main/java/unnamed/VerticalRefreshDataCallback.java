/*
 * Connects a paged load to a LoadMoreRecyclerAdapter inside a TwinklingRefreshLayout and stops
 * both of the layout's spinners on every start and result. A refresh result replaces the data or
 * clears the list, and turns the layout's load-more back on when the callback allows it. An empty
 * load-more page turns load-more off and shows the "no more" footer.
 */
package unnamed;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class VerticalRefreshDataCallback<T, P extends List<T>> extends BaseLoadCallback<P> {

    private TwinklingRefreshLayout refreshLayout;
    private LoadMoreRecyclerAdapter<T> adapter;

    public VerticalRefreshDataCallback(LoadMoreRecyclerAdapter<T> adapter, TwinklingRefreshLayout refreshLayout) {
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Ends both the pull-to-refresh animation and the load-more animation, whichever is running.
     */
    private void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadStart(boolean refresh) {
        if (refresh) {
            this.adapter.clear();
            this.adapter.showError();
        }
        hideRefreshing();
    }

    @Override
    public void onLoadResult(boolean refresh, P data) {
        boolean empty = Validator.isEmpty(data);
        if (refresh) {
            if (isLoadMoreEnabled()) {
                refreshLayout.setEnableLoadmore(true);
            }

            hideRefreshing();
            if (!empty) {
                this.adapter.replaceData(data);
            } else {
                this.adapter.clear();
            }
        } else {
            hideRefreshing();

            if (empty) {
                refreshLayout.setEnableLoadmore(false);
                this.adapter.loadMore();
            } else {
                this.adapter.addData(data);
            }
        }
    }
}
