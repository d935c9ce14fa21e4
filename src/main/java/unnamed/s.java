package unnamed;

import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * The scene each scene root shows now; TransitionManager leaves it before a transition and clears
 * it when one begins.
 */
class s {
    private static final WeakHashMap<ViewGroup, s> current = new WeakHashMap<ViewGroup, s>();

    static void a(ViewGroup sceneRoot, s scene) {
        if (scene == null) {
            current.remove(sceneRoot);
        } else {
            current.put(sceneRoot, scene);
        }
    }

    static s a(ViewGroup sceneRoot) {
        return current.get(sceneRoot);
    }

    /**
     * Leaves the scene; a scene keeps nothing to undo.
     */
    void a() {
    }
}
