/*
 * Wraps the platform AutoTransition in a Transition2 so it runs like any other.
 */
package unnamed;

import android.transition.AutoTransition;

/**
 * The transition TransitionManager uses when none is given: fade out, move, fade in.
 */
class DefaultTransition extends Transition2 {
    DefaultTransition() {
        super(new AutoTransition());
    }
}
