/*
 * Keeps the data behind a RecyclerView list and redraws the whole list on every change. Subclasses
 * supply the layouts and bind each item through a helper made from the holder, and
 * onBindViewHolder ties the two together by position. setData, replaceData and clear rebuild data
 * and restore the first slot through keepFirstSlot, while addData and addItem change it in place.
 * setData and addData clear the error and empty flags.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter under every list. data holds one entry per position before the footer: when
 * the adapter has a header or a default item, position 0 holds getDefaultItem() (null for a
 * header) and the loaded items follow it.
 */
public abstract class BaseAdapter<T, H> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected int[] layoutIds;
    protected List<T> data = new ArrayList<>();
    protected boolean error;
    protected boolean empty;
    /**
     * True while more pages may come, which hides the "no more" footer.
     */
    private boolean loading = true;

    public BaseAdapter(Context context, int... layoutIds) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutIds = layoutIds;
    }

    protected abstract H createHelper(RecyclerView.ViewHolder holder);

    protected abstract void bindViewHolder(H helper, T item);

    public abstract int getLayoutId(int viewType);

    public boolean hasHeader() {
        return false;
    }

    public T getDefaultItem() {
        return null;
    }

    /**
     * Inserts getDefaultItem() at 0 unless that same object is already there. Example: with a
     * header and data [a, b], a is not null, so data becomes [null, a, b]. A second call leaves
     * it, since data.get(0) is now null.
     */
    private void keepFirstSlot() {
        T first = getDefaultItem();
        if ((hasHeader() || first != null) && (data.isEmpty() || data.get(0) != first)) {
            data.add(0, first);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new helper is made for each bind.
        bindViewHolder(createHelper(holder), getItem(position));
    }

    public T getItem(int position) {
        // Out of range, such as the footer position, gives null.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public List<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoadMoreHidden() {
        // True while loading is true, so after replaceData the footer stays hidden until
        // setLoading(false).
        return loading;
    }

    /**
     * Shows list in place of the current items; null shows none.
     */
    public void setData(List<T> list) {
        // Copied, so later changes to the caller's list do not reach the adapter.
        data = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        keepFirstSlot();
        error = false;
        empty = false;
        notifyDataSetChanged();
    }

    /**
     * A refreshed first page: the old items go, and paging starts again.
     */
    public void replaceData(List<T> list) {
        setLoading(true);
        setData(list);
    }

    public void addData(List<T> list) {
        if (list != null) data.addAll(list);
        error = false;
        empty = false;
        notifyDataSetChanged();
    }

    /**
     * Puts item in the place of an equal one, or appends it. The whole list is redrawn, since
     * callers such as HeadNumberAdapter.refresh change getData() first.
     */
    public void addItem(T item) {
        // Matches by equals, so only the first equal item is replaced.
        int index = data.indexOf(item);
        if (index == -1) {
            data.add(item);
        } else {
            data.set(index, item);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        keepFirstSlot();
        notifyDataSetChanged();
    }
}
