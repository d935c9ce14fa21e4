/*
 * Takes the group first and the overlay view second; a null overlay means clearing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a view over a view group, or clears what shows there when the view is null.
 */
interface ViewGroupUtilsImpl {
    void setOverlay(ViewGroup viewGroup, View overlay);
}
