/*
 * Adds status rows to the helper-based adapter. A full-height error or empty view replaces the
 * list; otherwise a "no more" footer can follow the data. The flags set by showError, showEmpty
 * and loadMore decide getItemCount and getItemViewType. onCreateViewHolder inflates the matching
 * layout, and bindViewHolder either sizes a status row or passes a data row to convert. Optional
 * touch handling routes taps and long presses on data rows to onItemEvent.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.beusoft.fc.R;

/**
 * Special view types: -1 error view, -5 empty view, -8 "no more" footer.
 */
public abstract class LoadMoreRecyclerAdapter<T> extends BaseHelperAdapter<T> {

    protected RecyclerView recyclerView;

    /**
     * Attaches itself to the RecyclerView at once; a null RecyclerView skips both attachment and
     * touch handling.
     */
    public LoadMoreRecyclerAdapter(RecyclerView recyclerView, Context context, int... layoutIds) {
        super(context, layoutIds);
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(this);

            // isItemTouchEnabled runs during construction, before any subclass fields are
            // initialized, so an override must not rely on them.
            if (isItemTouchEnabled()) {
                recyclerView.addOnItemTouchListener(new ItemGestureListener(recyclerView) {
                    @Override
                    public boolean onItemClick(RecyclerView.ViewHolder holder) {
                        if (holder.getItemViewType() == -8 ||
                                holder.getItemViewType() == -5 ||
                                holder.getItemViewType() == -1) {
                            // Taps on status rows are reported as not consumed and are not
                            // dispatched.
                            return false;
                        } else {
                            dispatchItemEvent(holder, false);
                        }

                        return true;
                    }

                    @Override
                    public void onItemLongPress(RecyclerView.ViewHolder holder) {
                        dispatchItemEvent(holder, true);
                    }
                });
            }
        }
    }

    private void dispatchItemEvent(RecyclerView.ViewHolder holder, boolean longPress) {
        // Any exception from the position lookup, getItem or onItemEvent is logged, not thrown.
        try {
            int position = holder.getAdapterPosition();
            onItemEvent((T) getItem(position), position, longPress);
        } catch (Exception e) {
            Log.e("LoadMoreRecyclerAdapter", "item event failed", e);
        }
    }

    /**
     * The default type 0 maps to layoutIds[0]; subclasses that return other types must use valid
     * layoutIds indices.
     */
    public int getItemType(int position) {
        return 0;
    }

    public void onItemViewCreated(int viewType, View view) {

    }

    public abstract void convert(RecyclerViewHelper helper, T item);

    public void onNoMoreViewCreated(View view) {

    }

    public void updateItem(T item) {
        if (item != null) {
            // The item is matched by equals and then replaced with the given instance; a null
            // item, or one not in the list, is ignored.
            int index = data.indexOf(item);
            if (index != -1) {
                data.set(index, item);
                notifyItemChanged(index);
            }
        }
    }

    public void onItemEvent(T item, int position, boolean longPress) {

    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == -1) {
            return R.layout.rv_error_view;
        } else if (viewType == -5) {
            return R.layout.rv_empty_view;
        } else if (viewType == -8) {
            return R.layout.rv_no_more;
        }

        // Non-status types index layoutIds directly, so the header type 1 uses layoutIds[1].
        return layoutIds[viewType];
    }

    @Override
    protected void bindViewHolder(RecyclerViewHelper helper, T item) {
        if (helper.getItemType() == -1) {
            // Status rows are stretched to the list's height; the footer is inflated but never
            // bound.
            setViewHeight(helper.getRootView());
        } else if (helper.getItemType() == -5) {
            setViewHeight(helper.getRootView());
        } else if (helper.getItemType() == -8) {
        } else {
            convert(helper, item);
        }
    }

    protected void setViewHeight(View view) {
        view.getLayoutParams().height = getRecyclerHeight();
    }

    public void onErrorViewClick(View v) {
    }

    public void onEmptyViewClick(View v) {
    }

    public boolean isItemTouchEnabled() {
        return false;
    }

    /**
     * error and empty are kept mutually exclusive, and a full data set change is notified because
     * the row count changes.
     */
    public void showError() {
        setLoading(true);
        error = true;
        empty = false;
        notifyDataSetChanged();
    }

    public void showEmpty() {
        setLoading(true);
        empty = true;
        error = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Shows one status row plus the header when there is one, so the count is 1 without a
        // header and 2 with one.
        if (error || empty) return hasHeader() ? 2 : 1;
        if (!isLoadMoreHidden()) {
            // The extra row is the footer; for example, 10 items give 11 rows with the footer at
            // position 10.
            return getDataSize() + 1;
        } else {
            return getDataSize();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (error) {
            if (hasHeader() && position == 0) {
                return getHeaderViewType();
            } else {
                return -1;
            }
        } else if (empty) {
            if (hasHeader()) {
                if (position == 0) return getHeaderViewType();
                else return -5;
            } else {
                return -5;
            }
        } else if (hasHeader() && position == 0) {
            return getHeaderViewType();
        } else if (!isLoadMoreHidden() && (position == getDataSize())) {
            return -8;
        } else {
            return getItemType(position);
        }
    }

    public void loadMore() {
        // The footer is not updated while a status row is showing.
        if (empty || error) return;
        setLoading(false);
        notifyItemChanged(getDataSize());
    }

    public int getRecyclerHeight() {
        int height;
        try {
            // Measured height is 0 until the list has been laid out; a null recyclerView throws,
            // and the screen height is used instead.
            height = recyclerView.getMeasuredHeight();
        } catch (Exception e) {
            height = ScreenUtils.getScreenHeight();
        }

        return height;
    }

    public int getHeaderViewType() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        View itemView = inflater.inflate(layoutId, parent, false);

        // Only the error and empty rows get click listeners; the footer and item views go to their
        // creation hooks instead.
        if (viewType == -1) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onErrorViewClick(v);
                }
            });
        } else if (viewType == -5) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEmptyViewClick(v);
                }
            });
        } else if (viewType == -8) {
            onNoMoreViewCreated(itemView);
        } else {
            onItemViewCreated(viewType, itemView);
        }

        return new RecyclerView.ViewHolder(itemView) {
        };
    }

}
