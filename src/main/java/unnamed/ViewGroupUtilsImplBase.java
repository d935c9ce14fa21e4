/*
 * Does nothing in setOverlay, so callers may pass any view, or null, with no effect.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Before API 18 a view group has no overlay, so nothing is shown.
 */
class ViewGroupUtilsImplBase implements ViewGroupUtilsImpl {
    @Override
    public void setOverlay(ViewGroup viewGroup, View overlay) {
    }
}
