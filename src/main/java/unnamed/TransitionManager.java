/*
 * Defers a transition until the next pre-draw of a scene root. beginDelayedTransition pauses
 * running transitions, captures start values on a clone and registers a TransitionStarter as both
 * pre-draw and attach listener. On pre-draw the starter captures end values, resumes the earlier
 * transitions and plays the new one; on detach it cancels instead. pendingRoots allows one pending
 * transition per root, and a per-thread map records the transitions running on each root.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * TransitionManager stores scene/transition pairs and plays those transitions when asked to transition to a
 * given scene.
 */
public class TransitionManager {

   /**
    * Used when the caller passes null; only clones of it are played.
    */
   private static Transition defaultTransition = new DefaultTransition();
   /**
    * Per thread and held weakly, so the map can be collected and rebuilt empty, which loses the
    * record of running transitions.
    */
   private static ThreadLocal<WeakReference<SceneMap<ViewGroup, ArrayList<Transition>>>> sceneRootMap = new ThreadLocal<>();
   /**
    * Roots waiting for their pre-draw. This list is static and shared across threads, unlike the
    * map.
    */
   static ArrayList<ViewGroup> pendingRoots = new ArrayList<>();

   /**
    * Returns the live map for this thread, or stores and returns a new empty one if none exists or
    * it was collected.
    */
   static SceneMap<ViewGroup, ArrayList<Transition>> getSceneRootMap() {
      // Make sure that there is a map of scene root. This map stores the list of
      // active/paused transitions for the scene root.
      SceneMap<ViewGroup, ArrayList<Transition>> sceneRootListMap;
      WeakReference<SceneMap<ViewGroup, ArrayList<Transition>>> reference = sceneRootMap.get();
      if (reference != null) {
         sceneRootListMap = reference.get();
         if (sceneRootListMap != null) {
            return sceneRootListMap;
         }
      }
      sceneRootListMap = new SceneMap<>();
      reference = new WeakReference<>(sceneRootListMap);
      sceneRootMap.set(reference);
      return sceneRootListMap;
   }

   /**
    * One starter object serves as both listeners, so whichever fires first can remove both.
    */
   private static void addListeners(ViewGroup sceneRoot, Transition transition) {
      if (transition != null && sceneRoot != null) {
         TransitionStarter starter = new TransitionStarter(transition, sceneRoot);
         sceneRoot.addOnAttachStateChangeListener(starter);
         sceneRoot.getViewTreeObserver().addOnPreDrawListener(starter);
      }
   }

   /**
    * Captures the current state of the scene root and plays the transition
    * on the next pre-draw pass.
    */
   public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
      // Early out if we're not dealing with a valid scene & if we're in the middle
      if (!pendingRoots.contains(sceneRoot) && ViewUtils.isLaidOut(sceneRoot)) {
         // A root that is already pending or not yet laid out is ignored, so a second call before
         // the pre-draw keeps the first transition.
         pendingRoots.add(sceneRoot);
         if (transition == null) {
            transition = defaultTransition;
         }

         Transition transitionClone = transition.clone();
         changeScene(sceneRoot, transitionClone);
         // Records no current scene for the root, so the scene exited in changeScene is not exited
         // again on the next change.
         SceneHolder.set(sceneRoot, null);
         addListeners(sceneRoot, transitionClone);
      }
   }

   /**
    * Method to handle <code>changeScene()</code> processing.
    */
   private static void changeScene(final ViewGroup sceneRoot, final Transition transition) {
      // Scene is changing - call cancel on any running animations
      final SceneMap<ViewGroup, ArrayList<Transition>> runningTransitions = getSceneRootMap();
      // Running transitions on this root are paused before start values are captured; onPreDraw or
      // a detach resumes them.
      ArrayList<Transition> previousRunningTransitions = runningTransitions.get(sceneRoot);
      if (previousRunningTransitions != null && previousRunningTransitions.size() > 0) {
         for (Transition runningTransition : previousRunningTransitions) {
            runningTransition.pause(sceneRoot);
         }
      }

      if (transition != null) {
         transition.captureValues(sceneRoot, true);
      }
      // Notify previous scene that it is being exited
      final SceneHolder previousScene = SceneHolder.get(sceneRoot);
      if (previousScene != null) {
         previousScene.exit();
      }
   }

   static class TransitionStarter
         implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

      Transition transition;
      ViewGroup sceneRoot;

      TransitionStarter(Transition transition, ViewGroup sceneRoot) {
         this.transition = transition;
         this.sceneRoot = sceneRoot;
      }

      private void removeListeners() {
         sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
         sceneRoot.removeOnAttachStateChangeListener(this);
      }

      @Override
      public boolean onPreDraw() {
         // Removed first so the starter fires only once.
         removeListeners();

         // A root no longer pending, for example after a detach, skips the transition and just
         // lets the frame draw.
         if (!pendingRoots.remove(sceneRoot)) {
            return true;
         }
         final SceneMap<ViewGroup, ArrayList<Transition>> runningTransitions = getSceneRootMap();
         ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
         ArrayList<Transition> previousRunningTransitions = null;
         if (currentTransitions == null) {
            currentTransitions = new ArrayList<>();
            runningTransitions.put(sceneRoot, currentTransitions);
         } else if (currentTransitions.size() > 0) {
            // Snapshot taken before the new transition is added, so only the earlier ones are
            // resumed below.
            previousRunningTransitions = new ArrayList<>(currentTransitions);
         }

         currentTransitions.add(transition);

         // The end listener receives this starter and the same map that now lists the new
         // transition.
         transition.addListener(new TransitionEndListener(this, runningTransitions));

         // play
         transition.captureValues(sceneRoot, false);

         if (previousRunningTransitions != null) {
            for (Transition runningTransition : previousRunningTransitions) {
               runningTransition.resume(sceneRoot);
            }
         }

         // Played after the earlier transitions resume and end values are captured.
         transition.playTransition(sceneRoot);

         return true;
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
         // On detach the pending entry is dropped, paused transitions are resumed and the captured
         // values are cleared, so nothing plays for this root.
         removeListeners();
         pendingRoots.remove(sceneRoot);

         ArrayList<Transition> runningAnimations = getSceneRootMap().get(sceneRoot);
         if ((runningAnimations != null) && (runningAnimations.size() > 0)) {
            for (Transition runningAnimation : runningAnimations) {
               runningAnimation.resume(sceneRoot);
            }
         }

         transition.clearValues(true);
      }

      @Override
      public void onViewAttachedToWindow(View v) {}
   }
}
