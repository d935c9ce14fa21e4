/*
 * Holds the paging and mode state for one list load, and receives the load's start and result
 * through the two abstract hooks. Presenters set refreshing before each load. A refresh resets the
 * offset to 0, while nextPage moves it forward by the page size, for example 0, 10, 20.
 */
package unnamed;

public abstract class BaseLoadCallback<T> {

    private int offset;
    /**
     * The default page size; callbacks compare a returned page's length against it to detect the
     * last page.
     */
    private int pageSize = 10;
    private int userId;

    private boolean endReached;
    private boolean refreshing = true;
    private boolean loadMoreEnabled = true;
    private boolean loadEnabled = true;

    public BaseLoadCallback() {
        resetOffset();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public abstract void onLoadStart(boolean refresh);

    public abstract void onLoadResult(boolean refresh, T data);

    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void resetOffset() {
        offset = 0;
    }

    public void setEndReached(boolean endReached) {
        loadEnabled = false;
        this.endReached = endReached;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (this.refreshing) resetOffset();
    }

    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    /**
     * Also clears endReached, so presenters accept load requests again after the end was marked.
     */
    public void nextPage() {
        offset += pageSize;
        endReached = false;
    }

    public int getOffset() {
        return offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isEndReached() {
        return endReached;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
