/*
 * Uses horizontal layouts for the error, empty and "no more" rows. Because setViewHeight does
 * nothing here, those rows keep their inflated height. Ordinary view types still index layoutIds.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.beusoft.fc.R;

public abstract class LoadMoreHorizontalAdapter<T> extends LoadMoreRecyclerAdapter<T> {

    public LoadMoreHorizontalAdapter(RecyclerView recyclerView, Context context, int... layoutIds) {
        super(recyclerView, context, layoutIds);
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == -1) {
            return R.layout.rv_h_error_view;
        } else if (viewType == -5) {
            return R.layout.rv_h_empty_view;
        } else if (viewType == -8) {
            return R.layout.rv_h_no_more;
        }

        return layoutIds[viewType];
    }

    @Override
    protected void setViewHeight(View view) {

    }
}
