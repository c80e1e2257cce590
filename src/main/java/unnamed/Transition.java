package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Captures the bounds and visibility of a scene root's descendants before and after a change and
 * plays the animators a subclass creates from the difference.
 */
public abstract class Transition implements Cloneable {
    /** Key of the view's bounds (a Rect of left/top/right/bottom) in TransitionValues.values. */
    static final String PROPNAME_BOUNDS = "transition:bounds";
    /** Key of the view's visibility (an Integer) in TransitionValues.values. */
    static final String PROPNAME_VISIBILITY = "transition:visibility";

    /**
     * Keyed by view instance. A view captured twice keeps its last values.
     */
    private Map<View, TransitionValues> startValues = new HashMap<>();
    private Map<View, TransitionValues> endValues = new HashMap<>();
    private ArrayList<TransitionEndListener> listeners = new ArrayList<>();
    private ArrayList<Animator> animators = new ArrayList<>();

    /**
     * Creates the animators that take the views from their start values to their end values.
     * Views absent from a map were not in the hierarchy at that time.
     */
    protected abstract List<Animator> createAnimators(ViewGroup sceneRoot,
            Map<View, TransitionValues> startValues, Map<View, TransitionValues> endValues);

    /**
     * Returns a copy with empty start/end values, no listeners and no animators.
     */
    @Override
    public Transition clone() {
        try {
            Transition clone = (Transition) super.clone();
            // super.clone copies references, so fresh collections keep the clone from sharing
            // captured values, listeners or animators with the original.
            clone.startValues = new HashMap<>();
            clone.endValues = new HashMap<>();
            clone.listeners = new ArrayList<>();
            clone.animators = new ArrayList<>();
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since Transition implements Cloneable.
            throw new AssertionError(e);
        }
    }

    /**
     * Records bounds and visibility of every descendant of sceneRoot (not sceneRoot itself) into
     * the start or the end values.
     */
    void captureValues(ViewGroup sceneRoot, boolean start) {
        captureChildren(sceneRoot, start ? startValues : endValues);
    }

    /**
     * Depth first. Bounds come from getLeft and friends, so they are relative to the parent, not
     * to sceneRoot.
     */
    private static void captureChildren(ViewGroup parent, Map<View, TransitionValues> into) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            TransitionValues values = new TransitionValues(child);
            values.values.put(PROPNAME_BOUNDS,
                    new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
            values.values.put(PROPNAME_VISIBILITY, child.getVisibility());
            into.put(child, values);
            if (child instanceof ViewGroup) {
                captureChildren((ViewGroup) child, into);
            }
        }
    }

    void pause(View sceneRoot) {
        // Every animator this transition has created, whatever the argument.
        for (Animator animator : animators) {
            animator.pause();
        }
    }

    void resume(View sceneRoot) {
        for (Animator animator : animators) {
            animator.resume();
        }
    }

    void addListener(TransitionEndListener listener) {
        listeners.add(listener);
    }

    /**
     * Creates and starts the animators; listeners are told once all of them have ended (or been
     * cancelled), or at once when there are none.
     */
    void playTransition(ViewGroup sceneRoot) {
        // Added to, not replaced, so animators of an earlier play on this instance stay in the
        // list.
        animators.addAll(createAnimators(sceneRoot, startValues, endValues));
        if (animators.isEmpty()) {
            notifyEnd();
            return;
        }
        // Held in an array so the listeners can count down. With 3 animators, notifyEnd runs after
        // the third end. Android calls onAnimationEnd after a cancel too.
        final int[] running = {animators.size()};
        for (Animator animator : new ArrayList<>(animators)) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (--running[0] == 0) {
                        notifyEnd();
                    }
                }
            });
            animator.start();
        }
    }

    private void notifyEnd() {
        // Iterates a copy so a listener may add or remove listeners while being told.
        for (TransitionEndListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionEnd(this);
        }
    }

    /**
     * Clears only the chosen side; the other keeps its values.
     */
    void clearValues(boolean start) {
        (start ? startValues : endValues).clear();
    }
}
