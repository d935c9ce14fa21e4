/*
 * Gives a RecyclerView view holder the cached view lookup and chained setters of ViewHelper. One
 * helper is stored in each item view's tag, so its cache of found child views survives every
 * rebind of that recycled view.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.mivaro.beusoft.fc.R;

public final class RecyclerViewHelper extends ViewHelper<RecyclerViewHelper> {

    protected RecyclerView.ViewHolder viewHolder;

    /**
     * Private, so helpers are obtained through get and there is one per item view.
     */
    private RecyclerViewHelper(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.views = new SparseArray<>();
    }

    // Reuses the helper cached on the item view, creating it on first use.
    static RecyclerViewHelper get(RecyclerView.ViewHolder viewHolder) {
        RecyclerViewHelper helper;

        if (viewHolder.itemView.getTag(R.id.tag_adapter_helper) == null) {
            helper = new RecyclerViewHelper(viewHolder);
            viewHolder.itemView.setTag(R.id.tag_adapter_helper, helper);
        } else {
            helper = (RecyclerViewHelper) viewHolder.itemView.getTag(R.id.tag_adapter_helper);
        }

        return helper;
    }

    @Override
    public View getRootView() {
        return this.viewHolder.itemView;
    }

    public int getItemType() {
        return this.viewHolder.getItemViewType();
    }

    /**
     * May be RecyclerView.NO_POSITION when the holder is not bound to an adapter position.
     */
    public int getPosition() {
        return this.viewHolder.getAdapterPosition();
    }
}
