/*
 * Loader that keeps one presenter across restarts. onStartLoading redelivers the retained
 * presenter, or calls forceLoad when none exists, and fetch creates one from the provider. release
 * detaches the presenter's view and drops it, so the next start builds a new one.
 */
package unnamed;

import android.content.Context;

//创建一次presenter并保留,reset时释放
public class ProviderPresenter<T extends BasePresenter> extends BaseLoader<T> {

    private final PresenterProvider<T> provider;
    private T obtained;


    public ProviderPresenter(Context context, PresenterProvider<T> provider) {
        super(context);
        this.provider = provider;
    }

    @Override
    protected void fetch() {
        obtained = provider.createPresenter();
        deliverResult(obtained);
    }

    @Override
    protected void release() {
        if (obtained != null) {
            obtained.detachView();
            obtained = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (obtained != null)
            deliverResult(obtained);
        else
            forceLoad();
    }
}
