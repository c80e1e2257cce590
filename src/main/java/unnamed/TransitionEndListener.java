/*
 * Transition.notifyEnd calls this when all of a transition's animators have ended, and the
 * transition is then removed from the list kept for the starter's scene root.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Drops a finished transition from the running transitions of its scene root.
 */
class TransitionEndListener {
    private final TransitionManager.TransitionStarter starter;
    private final SceneMap<ViewGroup, ArrayList<Transition>> runningTransitions;

    TransitionEndListener(TransitionManager.TransitionStarter starter,
            SceneMap<ViewGroup, ArrayList<Transition>> runningTransitions) {
        this.starter = starter;
        this.runningTransitions = runningTransitions;
    }

    void onTransitionEnd(Transition transition) {
        // The list is looked up on each call. A root with no list has nothing to remove.
        ArrayList<Transition> running = runningTransitions.get(starter.sceneRoot);
        if (running != null) {
            running.remove(transition);
        }
    }
}
