/*
 * Base error handler for screens that react to failure in their own way. It holds the view weakly
 * and always dismisses its progress dialog. A TokenErrorException only clears the last login user;
 * any other error is passed to onError.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.base.retrofit.TokenErrorException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ErrorObserver<T extends MvpView> implements Consumer<Throwable> {

    private Reference<T> viewRef;

    public ErrorObserver(T view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

        T view = viewRef.get();
        if (view != null) {

            view.dismissProgressDialog();
            if (throwable instanceof TokenErrorException) {
                App.clearLastLoginUser();
            } else
            onError(view, throwable);
        }

    }

    public abstract void onError(T view, Throwable throwable);
}
