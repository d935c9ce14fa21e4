/*
 * Base for helpers that find child views of a root view by id and cache them. Its setters return
 * the helper typed as T, so calls can be chained. Subclasses provide the root view and must create
 * the views map before any lookup.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ViewHelper<T> {

    protected SparseArray<View> views;

    private View currentView;

    /**
     * A lookup that finds nothing is cached as null and is repeated on the next call; the
     * unchecked cast fails only where the caller assigns the wrong view type.
     */
    private <V extends View> V findCachedView(int viewId) {
        currentView = views.get(viewId);
        if (currentView == null) {
            currentView = getRootView().findViewById(viewId);
            views.put(viewId, currentView);
        }
        return (V) currentView;
    }

    public abstract View getRootView();

    public <V extends View> V getView(int viewId) {
        return findCachedView(viewId);
    }

    public T setBackgroundColor(int viewId, int color) {
        View view = findCachedView(viewId);
        view.setBackgroundColor(color);
        return (T) this;
    }

    public T setTag(int viewId, int key, Object value) {
        View view = findCachedView(viewId);
        view.setTag(key, value);
        return (T) this;
    }

    public T setText(int viewId, CharSequence text) {
        TextView view = findCachedView(viewId);
        view.setText(text);
        return (T) this;
    }

    /**
     * Delegates to the image loader held by ImageLoaderHolder and returns nothing, so it ends a
     * chain.
     */
    public void loadImage(int viewId, String imageUrl) {
        ImageView imageView = findCachedView(viewId);
        ImageLoaderHolder.getImageLoader().display(imageView, imageUrl);
    }

    public T setTextColor(int viewId, int color) {
        TextView view = findCachedView(viewId);
        view.setTextColor(color);
        return (T) this;
    }
}
