/*
 * A refresh clears the adapter when it starts and replaces the data when results arrive, while
 * load-more results are appended. Page length is never checked, so the "no more" footer appears
 * only after an empty page.
 */
package unnamed;

import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

public class HorizontalRefreshSimpleCallback<T, P extends List<T>> extends BaseLoadCallback<P> {

    private HRefreshLayout refreshLayout;
    private LoadMoreRecyclerAdapter<T> adapter;

    public HorizontalRefreshSimpleCallback(LoadMoreRecyclerAdapter<T> adapter, HRefreshLayout refreshLayout) {
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onLoadStart(boolean refresh) {
        if (refresh) {
            this.adapter.clear();
            this.refreshLayout.resetRefresh();
        } else {
            this.refreshLayout.resetRefresh();
        }
    }

    @Override
    public void onLoadResult(boolean refresh, P data) {
        boolean empty = Validator.isEmpty(data);

        if (refresh) {
            this.refreshLayout.resetRefresh();

            if (!empty) {
                this.adapter.replaceData(data);
            } else {
                // With no rows, the adapter is set to loading and emptied instead of showing the
                // empty view.
                this.adapter.setLoading(true);
                this.adapter.clear();
            }
        } else {
            this.refreshLayout.resetRefresh();

            if (empty) {
                this.adapter.loadMore();
            } else {
                this.adapter.addData(data);
            }
        }
    }
}
