/*
 * Both callbacks take no arguments; the listener keeps its own reference to the layout.
 */
package unnamed;

/**
 * Listener of HRefreshLayout: the right edge refreshes (the lists are reversed, so the newest
 * items are there) and the left edge loads more.
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
