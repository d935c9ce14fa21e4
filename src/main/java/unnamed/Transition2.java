/*
 * Adapts a platform Transition to the calls TransitionManager makes: capture, play, pause, resume
 * and end. Only the start capture does work, handing the root to beginDelayedTransition. The
 * platform's end notice then calls end, which tells each listener added here. The platform
 * transition classes exist from KitKat on, hence the API target.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A transition that TransitionManager runs on a scene root. Capturing and animating are handed on
 * to the platform's android.transition API, which captures the start values when the transition
 * begins and the end values and animators on the next frame.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class Transition2 {
    /**
     * Hears that a transition has ended.
     */
    interface TransitionListener {
        void onTransitionEnd(Transition2 transition);
    }

    private final Transition platform;
    private final ArrayList<TransitionListener> listeners = new ArrayList<TransitionListener>();

    Transition2(Transition platform) {
        this.platform = platform;
        // Every wrapper, clones included, hooks its own platform transition, so its listeners hear
        // the platform's end.
        platform.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                end(false);
            }
        });
    }

    /**
     * A copy that runs on its own.
     */
    @Override
    public Transition2 clone() {
        // The clone gets a cloned platform transition and none of this wrapper's listeners.
        return new Transition2(platform.clone());
    }

    void addListener(TransitionListener listener) {
        listeners.add(listener);
    }

    /**
     * Captures the values of the scene root: the start values hand the transition to the
     * platform, which captures the end values itself.
     */
    void captureValues(ViewGroup sceneRoot, boolean start) {
        if (start) {
            // Must run before the views under sceneRoot change, since the platform records their
            // start state at this call.
            android.transition.TransitionManager.beginDelayedTransition(sceneRoot, platform);
        }
    }

    /**
     * Plays the transition; the platform starts it on the frame it waits for.
     */
    void playTransition(ViewGroup sceneRoot) {
    }

    /**
     * Pausing and resuming are not public in the platform API, so a running transition goes on.
     */
    void pause(ViewGroup sceneRoot) {
    }

    void resume(ViewGroup sceneRoot) {
    }

    /**
     * Ends the transition: each listener hears it once.
     */
    void end(boolean cancel) {
        // Listeners are copied and cleared first, so a second end tells no one. A listener added
        // during the loop waits for the next end.
        ArrayList<TransitionListener> ended = new ArrayList<TransitionListener>(listeners);
        listeners.clear();
        for (TransitionListener listener : ended) {
            listener.onTransitionEnd(this);
        }
    }
}
