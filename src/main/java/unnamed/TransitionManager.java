package unnamed;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Runs a transition on a scene root for the changes made until its next pre-draw.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class TransitionManager
{
    private static String LOG_TAG = "TransitionManager";
    
    private static final String[] EMPTY_STRINGS = new String[0];
    
    // Used when no transition is given
    private static Transition2 defaultTransition = new DefaultTransition();
    
    // Per-thread map of scene roots to their running transitions
    private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>>>
            sceneRootsCache = new ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>>>();
    
    // Scene roots whose transition waits for the next pre-draw
    static ArrayList<ViewGroup> sceneRoots = new ArrayList<ViewGroup>();
    
    /**
     * Returns the current thread's map of SceneRoots to active transitions.
     *
     * @return The current thread's map of SceneRoots to active transitions.
     */
    static ArrayMap<ViewGroup, ArrayList<Transition2>> getRunningTransitions()
    {
        // The map is held only weakly; once collected, a fresh empty map is cached, so earlier
        // running transitions are no longer found.
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>> runningTransitions =
                sceneRootsCache.get();
        if (runningTransitions == null || runningTransitions.get() == null)
        {
            ArrayMap<ViewGroup, ArrayList<Transition2>> transitions =
                    new ArrayMap<ViewGroup, ArrayList<Transition2>>();
            runningTransitions = new WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>>
                    (transitions);
            sceneRootsCache.set(runningTransitions);
        }
        return runningTransitions.get();
    }
    
    /**
     * Captures the changes made from now until the next frame traversal and animates them.
     *
     * @param sceneRoot The root of the View hierarchy to run the transition on.
     * @param transition The transition to use for this change. A value of null will cause the
     * TransitionManager to use the default transition of type {@link DefaultTransition}.
     */
    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition2 transition)
    {
        // A root already waiting for its pre-draw, or one that is not laid out yet, is
        // ignored, so a second call before the next frame starts nothing new.
        if (sceneRoots.contains(sceneRoot) || !ViewCompat.isLaidOut(sceneRoot))
        {
            return; // if already in the scene list, bail out
        }
        sceneRoots.add(sceneRoot);
        
        if (transition == null)
        {
            transition = defaultTransition;
        }
        // The clone is what runs and gets the listeners; the shared default itself is
        // never started.
        final Transition2 transitionClone = transition.clone();
        runTransition(sceneRoot, transitionClone);
        // Order is fixed: existing transitions are handled first, then the current scene is
        // cleared, and the pre-draw listener last.
        Scene.setCurrentScene(sceneRoot, null);
        addListeners(sceneRoot, transitionClone);
    }
    
    /**
     * Starts the transition on the next pre-draw of the scene root, or ends it
     * if the scene root gets detached first.
     *
     * @param sceneRoot The view tree to listen for events on (and to cancel
     * animations on, if necessary)
     * @param transition The Transition that will play the animations.
     */
    private static void addListeners(ViewGroup sceneRoot, Transition2 transition)
    {
        if (transition != null && sceneRoot != null)
        {
            TransitionStarter listener = new TransitionStarter(transition, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }
    
    private static void runTransition(ViewGroup sceneRoot, Transition2 transition)
    {
        ArrayList<Transition2> runningTransitions = getRunningTransitions().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0)
        {
            for (Transition2 runningTransition : runningTransitions)
            {
                runningTransition.pause(sceneRoot);
            }
        }
        if (transition != null)
        {
            transition.captureValues(sceneRoot, true);
        }
        
        Scene scene = Scene.getCurrentScene(sceneRoot);
        if (scene != null)
        {
            scene.exit();
        }
    }
    
    /**
     * Starts the transition and removes its listeners from the scene root on the first
     * of two events: a pre-draw or the scene root being detached from the window.
     */
    static class TransitionStarter
            implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener
    {
    
        Transition2 transition;
    
        // The root of the View hierarchy the transition runs on
        ViewGroup sceneRoot;
    
        TransitionStarter(Transition2 transition, ViewGroup root)
        {
            this.transition = transition;
            this.sceneRoot = root;
        }
    
        /**
         * Removes the pre-draw and attach state listeners from the scene root.
         */
        private void removeListeners()
        {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }
    
        @Override
        public boolean onPreDraw()
        {
            // Listeners are removed first so the starter acts once, on whichever event comes
            // first.
            removeListeners();
    
            // Clearing the root here lets the next beginDelayedTransition on it go ahead.
            sceneRoots.remove(sceneRoot);
    
            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup, ArrayList<Transition2>> runningTransitions =
                    getRunningTransitions();
            ArrayList<Transition2> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition2> previousRunningTransitions = null;
            if (currentTransitions == null)
            {
                currentTransitions = new ArrayList<Transition2>();
                runningTransitions.put(sceneRoot, currentTransitions);
            }
            else if (currentTransitions.size() > 0)
            {
                // Snapshot taken before the new transition is added, so the loop below only
                // reaches older ones.
                previousRunningTransitions = new ArrayList<Transition2>(currentTransitions);
            }
            currentTransitions.add(transition);
            // The callback removes the transition from the root's list, so the list keeps only
            // those that have not called back.
            transition.addListener(new Transition2.TransitionListener()
            {
                @Override
                public void onTransitionEnd(Transition2 transition)
                {
                    ArrayList<Transition2> currentTransitions = runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition);
                }
            });
            transition.captureValues(sceneRoot, false);
            if (previousRunningTransitions != null)
            {
                for (Transition2 runningTransition : previousRunningTransitions)
                {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.playTransition(sceneRoot);
    
            // Returning true lets this frame draw.
            return true;
        }
    
        @Override
        public void onViewAttachedToWindow(View v)
        {
        }
    
        /**
         * Cancel the transition if the attached view is torn from the hierarchy
         *
         * @param v The view detached from hierarchy
         */
        @Override
        public void onViewDetachedFromWindow(View v)
        {
            removeListeners();
            // Detach also frees the root for a later beginDelayedTransition, the same as a
            // pre-draw.
            sceneRoots.remove(sceneRoot);
            ArrayList<Transition2> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0)
            {
                for (Transition2 runningTransition : runningTransitions)
                {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.end(true);
        }
    }
    
}
