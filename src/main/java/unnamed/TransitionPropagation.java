package unnamed;

import android.view.ViewGroup;

/**
 * A TransitionPropagation passes along information about Views to a Transition
 * so that the Transition can determine timing such as start delays.
 */
public abstract class TransitionPropagation {
    /**
     * Called by the Transition when it captures the values on
     * start and end of the transition.
     *
     * @param transitionValues The TransitionValue in which to capture
     *                         state values.
     */
    public abstract void captureValues(TransitionValues transitionValues);

    /**
     * @param sceneRoot The root of the view hierarchy in which the transition will be played.
     * @param transition The transition using this TransitionPropagation.
     * @param startValues The values for a specific target in the start scene.
     * @param endValues The values for the target in the end scene.
     * @return the number of milliseconds to delay the Transition for the target.
     */
    public abstract long getStartDelay(ViewGroup sceneRoot, Transition transition,
            TransitionValues startValues, TransitionValues endValues);

    /**
     * @return an array of property names that this propagation may use.
     */
    public abstract String[] getPropagationProperties();
}
