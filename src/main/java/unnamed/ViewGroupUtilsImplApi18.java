/*
 * On API 18 and later, empties the view group's overlay on every call, then adds the given view
 * only when it is non-null, so passing null just clears it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class ViewGroupUtilsImplApi18 implements ViewGroupUtilsImpl {
    @Override
    public void setOverlay(ViewGroup viewGroup, View overlay) {
        viewGroup.getOverlay().clear();
        if (overlay != null) {
            viewGroup.getOverlay().add(overlay);
        }
    }
}
