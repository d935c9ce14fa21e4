/*
 * Leaves each subclass two hooks: fetch runs when the loader is forced to load, and release runs
 * when it is reset. Delivering results is up to the subclass.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.Loader;

/**
 * Support Loader whose force-load and reset call fetch and release; ProviderPresenter starts it
 * through the Loader's own onStartLoading, since Loader.startLoading is final.
 */
public abstract class BaseLoader<T> extends Loader<T> {

    public BaseLoader(Context context) {
        super(context);
    }

    protected abstract void fetch();

    protected abstract void release();

    @Override
    protected void onForceLoad() {
        fetch();
    }

    @Override
    protected void onReset() {
        release();
    }
}
