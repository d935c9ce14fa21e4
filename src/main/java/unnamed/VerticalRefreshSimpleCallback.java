/*
 * Connects a paged load to a LoadMoreRecyclerAdapter inside a TwinklingRefreshLayout, and stops
 * the layout's spinners on every start and result. A refresh result replaces the rows or shows the
 * empty view. A load-more result appends rows and shows the "no more" footer when the page is
 * empty or short.
 */
package unnamed;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class VerticalRefreshSimpleCallback<T, P extends List<T>> extends BaseLoadCallback<P> {

    private TwinklingRefreshLayout refreshLayout;
    private LoadMoreRecyclerAdapter<T> adapter;

    public VerticalRefreshSimpleCallback(LoadMoreRecyclerAdapter<T> adapter, TwinklingRefreshLayout refreshLayout) {
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    private void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadStart(boolean refresh) {
        hideRefreshing();
    }

    @Override
    public void onLoadResult(boolean refresh, P data) {
        boolean empty = Validator.isEmpty(data);

        if (refresh) {
            hideRefreshing();

            if (!empty) {
                this.adapter.setData(data);
            } else {
                // An empty refresh result shows the empty state.
                this.adapter.showEmpty();
            }
        } else {
            hideRefreshing();

            if (empty) {
                this.adapter.loadMore();
            } else {
                this.adapter.addData(data);
                // Fewer rows than getPageSize marks the last page; for example, 4 rows against the
                // default size 10.
                if (data.size() < getPageSize()) {
                    this.adapter.loadMore();
                }
            }
        }
    }
}
