/*
 * Connects a paged load to a LoadMoreRecyclerAdapter shown inside an HRefreshLayout. Each start
 * and each result stops the layout's refresh indicator. A refresh result replaces the list or
 * shows the empty view. A load-more result appends rows and shows the "no more" footer once a page
 * comes back empty or short.
 */
package unnamed;

import com.mivaro.beusoft.base.BaseActivity;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

public class HorizontalRefreshDataCallback<T, P extends List<T>> extends BaseLoadCallback<P> {

    private HRefreshLayout refreshLayout;
    /**
     * Makes the progress dialog close at most once, on the first start or result.
     */
    private boolean firstLoad = true;
    private LoadMoreRecyclerAdapter<T> adapter;

    public HorizontalRefreshDataCallback(LoadMoreRecyclerAdapter<T> adapter, HRefreshLayout refreshLayout) {
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    private void hideLoadingDialog() {
        if (firstLoad) {
            firstLoad = false;
            try {
                ((BaseActivity) refreshLayout.getContext()).dismissProgressDialog();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onLoadStart(boolean refresh) {
        hideLoadingDialog();
        this.refreshLayout.resetRefresh();

        if (refresh) {
            this.adapter.showError();
        }
    }

    @Override
    public void onLoadResult(boolean refresh, P data) {
        boolean empty = Validator.isEmpty(data);
        hideLoadingDialog();

        if (refresh) {
            this.refreshLayout.resetRefresh();

            if (!empty) {
                this.adapter.setData(data);
            } else {
                // An empty refresh result shows the empty state.
                this.adapter.showEmpty();
            }
        } else {
            this.refreshLayout.resetRefresh();

            if (empty) {
                this.adapter.loadMore();
            } else {
                this.adapter.addData(data);
                // A page shorter than getPageSize means there is no further page; for example, 7
                // rows against the default 10 shows the footer.
                if (data.size() < getPageSize()) {
                    this.adapter.loadMore();
                }
            }
        }
    }
}
