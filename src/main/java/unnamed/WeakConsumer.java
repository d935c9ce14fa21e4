/*
 * Base consumer holding an MvpView weakly. Each value first dismisses the view's progress dialog
 * and then goes to consume; both steps are skipped once the view is gone.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakConsumer<T, R extends MvpView> implements Consumer<T> {
    private Reference<R> ref;
    public WeakConsumer(R view){
        ref = new WeakReference<>(view);
    }
    @Override
    public void accept(T t) throws Exception {
        R view = ref.get();
        if(view != null) {
            view.dismissProgressDialog();
            consume(view, t);
        }
    }
    public abstract void consume(R view, T t);
}
