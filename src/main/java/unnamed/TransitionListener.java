package unnamed;

/**
 * A listener for responding to transition events.
 */
interface TransitionListener<TransitionT extends TransitionHook> {
	/**
	 * Called when the transition starts.
	 */
	void onTransitionStart(TransitionT animation);

	/**
	 * Called when the transition ends.
	 */
	void onTransitionEnd(TransitionT animation);

	/**
	 * Called if the transition is canceled.
	 */
	void onTransitionCancel(TransitionT animation);

	/**
	 * Called if the transition is paused.
	 */
	void onTransitionPause(TransitionT animation);

	/**
	 * Called if the transition is resumed after a pause.
	 */
	void onTransitionResume(TransitionT animation);
}
