/*
 * RxJava consumer that passes each loaded result to a weakly held BaseLoadCallback, with its
 * refreshing flag, and then calls nextPage. Once the callback has been collected, results are
 * dropped.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakCallback<T> implements Consumer<T> {
    private Reference<BaseLoadCallback<T>> ref;
    public WeakCallback(BaseLoadCallback callback) {
        ref = new WeakReference<BaseLoadCallback<T>>(callback);
    }
    @Override
    public void accept(T list) throws Exception {
        BaseLoadCallback<T> callback = ref.get();
        if(callback != null) {
            callback.onLoadResult(callback.isRefreshing(), list);
            callback.nextPage();
        }
    }
}
