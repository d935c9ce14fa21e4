/*
 * Factory through which a screen creates its own Presenter instance.
 */
package unnamed;

public interface PresenterProvider<T extends Presenter> {
    T createPresenter();
}
