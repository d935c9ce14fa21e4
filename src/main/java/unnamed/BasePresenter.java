/*
 * Base presenter that holds the attached view and a CompositeDisposable of subscriptions.
 * attachView must be called first because it creates the container that addDisposable, detachView
 * and onDestroy use; detachView and onDestroy both clear it.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 持有一个View的presenter
 */
@SuppressWarnings("unused")
public class BasePresenter<T extends MvpView> implements Presenter<T> {
    public T view;
    public CompositeDisposable disposables;

    public void onDestroy() {
        disposables.clear();
    }

    public void addDisposable(Disposable subscription) {
        disposables.add(subscription);
    }

    public void attachView(T view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    public void detachView() {
        disposables.clear();
    }
}
