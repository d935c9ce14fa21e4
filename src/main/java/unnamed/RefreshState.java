/*
 * A plain enum; each constant is one thing the footer can show.
 */
package unnamed;

/**
 * What a RefreshFooter shows.
 */
public enum RefreshState {
    PULLING, LOADING, NO_MORE
}
