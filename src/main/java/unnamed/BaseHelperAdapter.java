/*
 * Binds BaseAdapter to RecyclerViewHelper, so each view holder's helper comes from
 * RecyclerViewHelper.get, which reuses the helper cached on the item view.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class BaseHelperAdapter<T> extends BaseAdapter<T, RecyclerViewHelper> {

    public BaseHelperAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    @Override
    protected RecyclerViewHelper createHelper(RecyclerView.ViewHolder holder) {
        return RecyclerViewHelper.get(holder);
    }
}
