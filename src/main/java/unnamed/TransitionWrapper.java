/*
 * Adapts between the platform Transition classes and the TransitionSnapshot and TransitionHook
 * types used by TransitionBuilder. init either adopts a given platform Transition or builds a
 * WrappedTransition around the hook. Every builder call then delegates to the transition field, so
 * init must run before any other method. Data crosses between the two sides by copying:
 * copyToSnapshot and applySnapshot move the view and the values map in either direction. Listeners
 * are fanned out through one ListenerAdapter registered on the platform transition, which reports
 * the wrapped hook instead of the platform object.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes a platform {@link Transition} through the {@link TransitionBuilder} API.
 */
@TargetApi(VERSION_CODES.KITKAT)
class TransitionWrapper extends TransitionBuilder {
	/**
	 * Platform transition that forwards capturing and animator creation to a {@link TransitionHook}.
	 */
	static class WrappedTransition extends Transition {
		/**
		 * The hook sees only TransitionSnapshot copies, never the platform TransitionValues
		 * objects.
		 */
		private TransitionHook callback;
		public WrappedTransition(TransitionHook callback) {
			this.callback = callback;
		}
		@Override
		public void captureEndValues(TransitionValues transitionValues) {
			captureEnd(callback, transitionValues);
		}
		@Override
		public void captureStartValues(TransitionValues transitionValues) {
			captureStart(callback, transitionValues);
		}
		@Override
		public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
				TransitionValues endValues) {
			// Null start or end values reach the hook as null snapshots, because toSnapshot keeps
			// null as null.
			return callback.createAnimator(sceneRoot, toSnapshot(startValues), toSnapshot(endValues));
		}
	}
	/**
	 * Null input gives null. Otherwise the result is a new snapshot with the same view and the
	 * source's entries put into its map.
	 */
	static TransitionSnapshot toSnapshot(TransitionValues transitionValues) {
		TransitionSnapshot retVal = transitionValues == null ? null : new TransitionSnapshot();
		copyToSnapshot(transitionValues, retVal);
		return retVal;
	}
	/**
	 * Nothing happens for a null snapshot. When the snapshot is non-null, copyTo must not be null.
	 * putAll only adds or overwrites keys, so existing entries in copyTo are kept.
	 */
	static void applySnapshot(TransitionSnapshot snapshot, TransitionValues copyTo) {
		if (snapshot != null) {
			copyTo.view = snapshot.view;
			if (0 < snapshot.values.size()) {
				copyTo.values.putAll(snapshot.values);
			}
		}
	}
	/**
	 * Same contract in the other direction: a null source is skipped, and copyTo must be non-null
	 * otherwise.
	 */
	static void copyToSnapshot(TransitionValues transitionValues, TransitionSnapshot copyTo) {
		if (transitionValues != null) {
			copyTo.view = transitionValues.view;
			if (0 < transitionValues.values.size()) {
				copyTo.values.putAll(transitionValues.values);
			}
		}
	}
	/**
	 * Round trip: the platform values are copied into a fresh snapshot, the hook adds to it, and
	 * the result is written back into the same TransitionValues. Because applySnapshot only puts
	 * entries, a hook can add or replace values but cannot remove one.
	 */
	static void captureStart(TransitionHook callback, TransitionValues transitionValues) {
		final TransitionSnapshot ret = new TransitionSnapshot();
		copyToSnapshot(transitionValues, ret);
		callback.captureStartValues(ret);
		applySnapshot(ret, transitionValues);
	}
	static void captureEnd(TransitionHook callback, TransitionValues transitionValues) {
		final TransitionSnapshot ret = new TransitionSnapshot();
		copyToSnapshot(transitionValues, ret);
		callback.captureEndValues(ret);
		applySnapshot(ret, transitionValues);
	}
	/**
	 * Mirrors toSnapshot: null stays null, and otherwise a new TransitionValues gets the
	 * snapshot's view and entries.
	 */
	static TransitionValues toTransitionValues(TransitionSnapshot snapshot) {
		TransitionValues retVal = snapshot == null ? null : new TransitionValues();
		applySnapshot(snapshot, retVal);
		return retVal;
	}
	@Override
	public long getDuration() {
		return transition.getDuration();
	}
	@Override
	public Animator createAnimator(ViewGroup sceneRoot, TransitionSnapshot startValues, TransitionSnapshot endValues) {
		TransitionValues s = null, e = null;
		if (startValues != null) {
			s = new TransitionValues();
			applySnapshot(startValues, s);
		}
		if (endValues != null) {
			e = new TransitionValues();
			applySnapshot(endValues, e);
		}
		return transition.createAnimator(sceneRoot, s, e);
	}
	@Override
	public TransitionBuilder removeTarget(int id) {
		// Ids of 0 or below are ignored. A positive id is boxed with Integer.valueOf so that
		// List.remove(Object) removes that id, not the element at that index.
		if (0 < id) {
			getTargetIds().remove(Integer.valueOf(id));
		}
		return this;
	}
	@Override
	public TransitionBuilder excludeChildren(int targetId, boolean exclude) {
		transition.excludeChildren(targetId, exclude);
		return this;
	}
	@Override
	public TransitionBuilder setDuration(long duration) {
		transition.setDuration(duration);
		return this;
	}
	@Override
	public TransitionBuilder setInterpolator(TimeInterpolator timeInterpolator) {
		transition.setInterpolator(timeInterpolator);
		return this;
	}
	@Override
	public TransitionBuilder addTarget(View target) {
		transition.addTarget(target);
		return this;
	}
	@Override
	public TransitionBuilder excludeChildren(View target, boolean exclude) {
		transition.excludeChildren(target, exclude);
		return this;
	}
	@Override
	public TransitionBuilder excludeChildren(Class type, boolean exclude) {
		transition.excludeChildren(type, exclude);
		return this;
	}
	@Override
	public TransitionBuilder addListener(TransitionListener listener) {
		// The first addListener registers one ListenerAdapter on the platform transition; later
		// listeners only join its list.
		if (listenerAdapter == null) {
			listenerAdapter = new ListenerAdapter();
			transition.addListener(listenerAdapter);
		}
		listenerAdapter.addListener(listener);
		return this;
	}
	@Override
	public void init(TransitionHook callback, Object inner) {
		wrapped = callback;
		if (inner == null) {
			transition = new WrappedTransition(callback);
		} else {
			transition = (Transition)inner;
		}
	}
	@Override
	public TimeInterpolator getInterpolator() {
		return transition.getInterpolator();
	}
	@Override
	public TransitionBuilder addTarget(int targetId) {
		transition.addTarget(targetId);
		return this;
	}
	@Override
	public TransitionBuilder excludeTarget(int targetId, boolean exclude) {
		transition.excludeTarget(targetId, exclude);
		return this;
	}
	@Override
	public TransitionBuilder setStartDelay(long startDelay) {
		transition.setStartDelay(startDelay);
		return this;
	}
	@Override
	public TransitionBuilder removeTarget(View target) {
		transition.removeTarget(target);
		return this;
	}
	@Override
	public TransitionBuilder excludeTarget(View target, boolean exclude) {
		transition.excludeTarget(target, exclude);
		return this;
	}
	@Override
	public TransitionBuilder excludeTarget(Class type, boolean exclude) {
		transition.excludeTarget(type, exclude);
		return this;
	}
	@Override
	public TransitionBuilder removeListener(TransitionListener listener) {
		// When the last listener is removed, the adapter is detached and cleared, so a later
		// addListener registers a fresh one.
		if (listenerAdapter != null) {
			listenerAdapter.removeListener(listener);
			if (listenerAdapter.isEmpty()) {
				transition.removeListener(listenerAdapter);
				listenerAdapter = null;
			}
		}
		return this;
	}
	@Override
	public void captureEndValues(TransitionSnapshot output) {
		final TransitionValues end = new TransitionValues();
		applySnapshot(output, end);
		transition.captureEndValues(end);
		copyToSnapshot(end, output);
	}
	@Override
	public TransitionSnapshot getTransitionValues(View view, boolean start) {
		// Unlike toSnapshot, this never returns null. If the platform returns null values, the new
		// snapshot is returned empty.
		final TransitionSnapshot ret = new TransitionSnapshot();
		copyToSnapshot(transition.getTransitionValues(view, start), ret);
		return ret;
	}
	@Override
	public String getName() {
		return transition.getName();
	}
	@Override
	public void captureStartValues(TransitionSnapshot output) {
		final TransitionValues start = new TransitionValues();
		applySnapshot(output, start);
		transition.captureStartValues(start);
		copyToSnapshot(start, output);
	}
	@Override
	public long getStartDelay() {
		return transition.getStartDelay();
	}
	@Override
	public List<Integer> getTargetIds() {
		return transition.getTargetIds();
	}
	@Override
	public List<View> getTargets() {
		return transition.getTargets();
	}
	@Override
	public String[] getTransitionProperties() {
		return transition.getTransitionProperties();
	}
	@Override
	public String toString() {
		return transition.toString();
	}
	/**
	 * Assigned by init and read by every delegating method.
	 */
	Transition transition;
	/**
	 * Passed to listeners in place of the platform transition.
	 */
	TransitionHook wrapped;
	/**
	 * Null while no listener is registered.
	 */
	private ListenerAdapter listenerAdapter;
	/**
	 * Each platform callback goes to every registered listener in insertion order, with the
	 * wrapped hook as the argument; the platform Transition parameter is not used.
	 */
	class ListenerAdapter implements Transition.TransitionListener {
		private final ArrayList<TransitionListener> listeners = new ArrayList<TransitionListener>();
		void addListener(TransitionListener listener) {
			listeners.add(listener);
		}
		boolean isEmpty() {
			return listeners.isEmpty();
		}
		/**
		 * ArrayList.remove(Object) drops only the first equal entry, so a listener added twice
		 * must be removed twice.
		 */
		void removeListener(TransitionListener listener) {
			listeners.remove(listener);
		}
		@Override
		public void onTransitionCancel(Transition transition) {
			for (TransitionListener listener: listeners) {
				listener.onTransitionCancel(wrapped);
			}
		}
		@Override
		public void onTransitionEnd(Transition transition) {
			for (TransitionListener listener: listeners) {
				listener.onTransitionEnd(wrapped);
			}
		}
		@Override
		public void onTransitionPause(Transition transition) {
			for (TransitionListener listener: listeners) {
				listener.onTransitionPause(wrapped);
			}
		}
		@Override
		public void onTransitionResume(Transition transition) {
			for (TransitionListener listener: listeners) {
				listener.onTransitionResume(wrapped);
			}
		}
		@Override
		public void onTransitionStart(Transition transition) {
			for (TransitionListener listener: listeners) {
				listener.onTransitionStart(wrapped);
			}
		}
	}
}
