/*
 * Records which Scene each scene root shows, in one static map shared by all roots. Keys are weak,
 * so a root that is no longer referenced drops out by itself. Passing null to setCurrentScene
 * removes the root's entry.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * The scene each scene root shows now; TransitionManager leaves it before a transition and clears
 * it when one begins.
 */
class Scene {
    private static final WeakHashMap<ViewGroup, Scene> current = new WeakHashMap<ViewGroup, Scene>();

    static void setCurrentScene(ViewGroup sceneRoot, Scene scene) {
        if (scene == null) {
            current.remove(sceneRoot);
        } else {
            current.put(sceneRoot, scene);
        }
    }

    static Scene getCurrentScene(ViewGroup sceneRoot) {
        return current.get(sceneRoot);
    }

    /**
     * Leaves the scene; a scene keeps nothing to undo.
     */
    void exit() {
    }
}
