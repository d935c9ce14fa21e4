/*
 * captureStartValues and captureEndValues each fill a TransitionSnapshot. createAnimator then gets
 * both for a view and returns the animator to run.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * The capturing and animating of a transition, as TransitionWrapper's platform transition calls
 * them.
 */
interface TransitionHook {
	void captureStartValues(TransitionSnapshot values);

	void captureEndValues(TransitionSnapshot values);

	Animator createAnimator(ViewGroup sceneRoot, TransitionSnapshot startValues, TransitionSnapshot endValues);
}
