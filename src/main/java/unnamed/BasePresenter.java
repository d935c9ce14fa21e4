package unnamed;

/**
 * 持有一个View的presenter
 */
@SuppressWarnings("unused")
public class BasePresenter<T extends MvpView> implements Presenter<T> {
    public T view;
    public SubscriptionBag disposables;

    /**
     * attachView must run first: it creates disposables, which is null until then.
     */
    public void onDestroy() {
        disposables.clear();
    }

    public void addDisposable(SubscriptionHandle subscription) {
        disposables.add(subscription);
    }

    public void attachView(T view) {
        this.view = view;
        disposables = new SubscriptionBag();
    }

    /**
     * Clears subscriptions but leaves the view field set.
     */
    public void detachView() {
        disposables.clear();
    }
}
