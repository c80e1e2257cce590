/*
 * Puts one child in a FrameLayout at left margin 10 inside a Robolectric activity. It then checks
 * how TransitionManager.beginDelayedTransition tracks the root in pendingRoots and in the scene
 * root map, and how the child is animated when it moves to 50. The Choreographer is paused so that
 * each idle advances frames by the looper clock. moveChildAndDraw is the shared step that changes
 * the layout and lets the pre-draw and layout passes run.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class TransitionManagerTest {
    private FrameLayout root;
    private View child;
    private FrameLayout.LayoutParams lp;
    // Held so the weakly held map of running transitions stays the same one.
    private SceneMap<ViewGroup, ArrayList<Transition>> running;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        child = new View(activity);
        lp = new FrameLayout.LayoutParams(100, 100);
        lp.leftMargin = 10;
        root.addView(child, lp);
        activity.setContentView(root);
        // Every test starts from a root that has already been laid out, with the child at left 10.
        Waits.idle(50);
        assertTrue(ViewUtils.isLaidOut(root));
        running = TransitionManager.getSceneRootMap();
        // Frames then run one per idle as the clock advances, not all at once on the first idle.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Moves the child 40 px right, from 10 to 50, and gives the looper 20 ms to run the layout and
     * pre-draw passes.
     */
    private void moveChildAndDraw() {
        lp.leftMargin = 50;
        child.requestLayout();
        Waits.idle(20);
    }

    @Test
    public void movedChildSlidesFromOldPlaceToNewAndLeavesPendingAndRunning() {
        TransitionManager.beginDelayedTransition(root, null);
        moveChildAndDraw();
        // Once the pre-draw pass has run, the root is no longer pending.
        assertFalse(TransitionManager.pendingRoots.contains(root));
        // Laid out at 50 but drawn from its old place at 10.
        assertEquals(-40f, child.getTranslationX(), 1f);
        // Keeps a handle on the started transition so its removal can be checked after it ends.
        Transition played = running.get(root).get(0);
        for (int i = 0; i < 25; i++) {
            Waits.idle(16); // 400 ms of frames, past the 300 ms duration
        }
        assertEquals(0f, child.getTranslationX(), 0f);
        assertEquals(50, child.getLeft());
        // The root's list can still exist after the transition ends; only this transition must be
        // gone from it.
        assertFalse(running.get(root).contains(played));
    }

    @Test
    public void secondCallBeforePreDrawAddsNothing() {
        TransitionManager.beginDelayedTransition(root, null);
        TransitionManager.beginDelayedTransition(root, null);
        // A repeat call while the root is still pending does not queue it twice, so only one
        // transition starts.
        assertEquals(1, Collections.frequency(TransitionManager.pendingRoots, root));
        moveChildAndDraw();
        assertEquals(1, running.get(root).size());
    }

    @Test
    public void rootDetachedBeforePreDrawPlaysNothing() {
        TransitionManager.beginDelayedTransition(root, null);
        ViewGroup parent = (ViewGroup) root.getParent();
        // Detaching the root before the pre-draw drops it from pendingRoots. The move after
        // reattaching therefore lands at 50 without an animation or a map entry.
        parent.removeView(root);
        assertFalse(TransitionManager.pendingRoots.contains(root));
        parent.addView(root);
        moveChildAndDraw();
        assertEquals(50, child.getLeft());
        assertNull(running.get(root));
        assertEquals(0f, child.getTranslationX(), 0f);
    }
}
