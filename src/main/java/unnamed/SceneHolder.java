package unnamed;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * The current scene of a scene root, with the action to run when it is exited.
 */
class SceneHolder {
    /**
     * Weak keys: a scene root no longer referenced elsewhere drops out together with its scene.
     */
    private static final WeakHashMap<ViewGroup, SceneHolder> currentScenes = new WeakHashMap<>();

    // Held weakly: a strong reference from the map's value would keep its key alive.
    private final WeakReference<ViewGroup> sceneRoot;
    private final Runnable exitAction;

    SceneHolder(ViewGroup sceneRoot, Runnable exitAction) {
        this.sceneRoot = new WeakReference<>(sceneRoot);
        this.exitAction = exitAction;
    }

    static SceneHolder get(ViewGroup sceneRoot) {
        // Null when no scene was set for this root.
        return currentScenes.get(sceneRoot);
    }

    /** A null scene removes the root's current scene. */
    static void set(ViewGroup sceneRoot, SceneHolder scene) {
        if (scene == null) {
            currentScenes.remove(sceneRoot);
        } else {
            currentScenes.put(sceneRoot, scene);
        }
    }

    /** Runs the exit action, only while this is the current scene of its root. */
    void exit() {
        ViewGroup root = sceneRoot.get();
        // Does nothing if a later set replaced this scene or the root was collected.
        if (root != null && get(root) == this && exitAction != null) {
            exitAction.run();
        }
    }
}
