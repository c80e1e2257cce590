/*
 * Compares each view's start and end bounds and visibility, as captured by Transition, and builds
 * the animators that play the change; every animator gets the same 300 ms duration before the list
 * is returned.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The transition used when none is given: moved views slide from their old place to their new one,
 * views that appear fade in and views that disappear fade out.
 */
public class DefaultTransition extends Transition {
    private static final long DURATION_MS = 300;

    @Override
    protected List<Animator> createAnimators(ViewGroup sceneRoot,
            Map<View, TransitionValues> startValues, Map<View, TransitionValues> endValues) {
        List<Animator> animators = new ArrayList<>();
        // Only views in the end values are visited, so a view that was removed from the hierarchy
        // gets no animator.
        for (TransitionValues end : endValues.values()) {
            final View view = end.view;
            TransitionValues start = startValues.get(view);
            Rect endBounds = (Rect) end.values.get(PROPNAME_BOUNDS);
            final int endVisibility = (Integer) end.values.get(PROPNAME_VISIBILITY);
            // A view with no start values counts as not visible, so a view added as VISIBLE fades
            // in.
            boolean startVisible = start != null
                    && (Integer) start.values.get(PROPNAME_VISIBILITY) == View.VISIBLE;
            boolean endVisible = endVisibility == View.VISIBLE;

            if (start != null) {
                Rect startBounds = (Rect) start.values.get(PROPNAME_BOUNDS);
                if (!startBounds.equals(endBounds)) {
                    // Translation runs from the old offset to 0 over the view's new layout
                    // position. For example, start left 100 and end left 40 give translationX 60 →
                    // 0, so the view first appears at its old place.
                    animators.add(ObjectAnimator.ofPropertyValuesHolder(view,
                            PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                                    startBounds.left - endBounds.left, 0f),
                            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                                    startBounds.top - endBounds.top, 0f)));
                }
            }

            if (!startVisible && endVisible) {
                animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
            } else if (startVisible && !endVisible) {
                // At capture time the view already has its end visibility, so it is made VISIBLE
                // again to let the fade be seen. The listener then restores endVisibility and
                // resets alpha to 1, so the view is not left transparent if it is shown again
                // later.
                view.setVisibility(View.VISIBLE);
                Animator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
                fadeOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(endVisibility);
                        view.setAlpha(1f);
                    }
                });
                animators.add(fadeOut);
            }
        }
        // The duration is set after both loops so slides and fades share it.
        for (Animator animator : animators) {
            animator.setDuration(DURATION_MS);
        }
        return animators;
    }
}
