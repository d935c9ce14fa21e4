/*
 * Turns refresh and load-more requests into calls to load, first setting the shared callback's
 * mode; a refresh also resets the callback's offset to 0. Once the callback reports that the end
 * is reached, both requests are ignored.
 */
package unnamed;

public abstract class RefreshLoadPresenter<T> implements RefreshListener {

    private BaseLoadCallback<T> loadCallback;

    public RefreshLoadPresenter(BaseLoadCallback<T> loadCallback) {
        this.loadCallback = loadCallback;
    }

    public abstract void load(BaseLoadCallback<T> loadCallback);

    @Override
    public void onLoadMore() {
        if (loadCallback.isEndReached()) return;
        loadCallback.setRefreshing(false);
        load(loadCallback);
    }

    @Override
    public void onRefresh() {
        if (loadCallback.isEndReached()) return;
        loadCallback.setRefreshing(true);
        load(loadCallback);
    }
}
