/*
 * An abstract face for a transition's settings. These are the duration, start delay and
 * interpolator, the views or ids it targets, the views, ids or classes it excludes with or apart
 * from their children, and its listeners. Each setter returns a TransitionBuilder, so settings can
 * be written as one chain. A builder is also a TransitionHook, so it captures values and makes
 * animators too.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;

import java.util.List;

/**
 * A transition's settings and captures, as TransitionWrapper exposes a platform transition.
 */
abstract class TransitionBuilder implements TransitionHook {
	/**
	 * Takes the hook that capture and animate calls go to, and an untyped inner object.
	 */
	public abstract void init(TransitionHook callback, Object inner);

	public abstract long getDuration();

	public abstract TransitionBuilder setDuration(long duration);

	public abstract long getStartDelay();

	public abstract TransitionBuilder setStartDelay(long startDelay);

	public abstract TimeInterpolator getInterpolator();

	public abstract TransitionBuilder setInterpolator(TimeInterpolator timeInterpolator);

	public abstract TransitionBuilder addTarget(View target);

	public abstract TransitionBuilder addTarget(int targetId);

	public abstract TransitionBuilder removeTarget(View target);

	public abstract TransitionBuilder removeTarget(int id);

	public abstract TransitionBuilder excludeTarget(View target, boolean exclude);

	public abstract TransitionBuilder excludeTarget(int targetId, boolean exclude);

	public abstract TransitionBuilder excludeTarget(Class type, boolean exclude);

	public abstract TransitionBuilder excludeChildren(View target, boolean exclude);

	public abstract TransitionBuilder excludeChildren(int targetId, boolean exclude);

	public abstract TransitionBuilder excludeChildren(Class type, boolean exclude);

	public abstract TransitionBuilder addListener(TransitionListener listener);

	public abstract TransitionBuilder removeListener(TransitionListener listener);

	/**
	 * Returns the values captured for view: the start capture when start is true, otherwise the
	 * end one.
	 */
	public abstract TransitionSnapshot getTransitionValues(View view, boolean start);

	public abstract String getName();

	public abstract List<Integer> getTargetIds();

	public abstract List<View> getTargets();

	public abstract String[] getTransitionProperties();
}
