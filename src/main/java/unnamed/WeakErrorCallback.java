/*
 * Error consumer for loading. A TokenErrorException clears the last logged-in user. Any other
 * error, if the weakly held BaseLoadCallback still exists, sets endReached to false and calls
 * onLoadStart with the callback's current refreshing flag.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.base.retrofit.TokenErrorException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakErrorCallback<T extends MvpView> implements Consumer<Throwable> {
    private Reference<BaseLoadCallback> ref;
    public WeakErrorCallback(T view, BaseLoadCallback callback){
        ref = new WeakReference<BaseLoadCallback>(callback);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if(throwable instanceof TokenErrorException) {
            App.clearLastLoginUser();
        }
        else{
            BaseLoadCallback callback = ref.get();
            if (callback != null) {
                callback.setEndReached(false);
                callback.onLoadStart(callback.isRefreshing());
            }
        }
    }
}
