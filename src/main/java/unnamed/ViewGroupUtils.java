package unnamed;

import android.os.Build;
import android.view.ViewGroup;

/**
 * Picks the implementation once, when the class loads: SDK levels below JELLY_BEAN_MR2 (18) get
 * the base version, and all others get the Api18 one.
 */
public class ViewGroupUtils {
    private static ViewGroupUtilsImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            IMPL = new ViewGroupUtilsImplBase();
        } else {
            IMPL = new ViewGroupUtilsImplApi18();
        }
    }

    // Delegates to the implementation chosen for the running SDK level.
    public static void setOverlay(ViewGroup viewGroup, ViewGroupOverlayHolder overlayHolder) {
        IMPL.setOverlay(viewGroup, overlayHolder == null ? null : overlayHolder.mImpl);
    }
}
