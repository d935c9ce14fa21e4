/*
 * View contract for a screen that starts a countdown and resets its code button.
 */
package unnamed;

public interface SimpleView extends MvpView {
    @SuppressWarnings("unused")
    void startCountdown();

    void resetCodeButton();
}
