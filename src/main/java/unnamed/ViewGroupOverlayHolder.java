/*
 * Holds the overlay view in mImpl, set once at construction.
 */
package unnamed;

import android.view.View;

/**
 * The view that ViewGroupUtils shows over a view group.
 */
public class ViewGroupOverlayHolder {
    final View mImpl;

    public ViewGroupOverlayHolder(View view) {
        mImpl = view;
    }
}
