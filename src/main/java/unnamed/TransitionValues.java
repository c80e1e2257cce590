package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A view and the values a transition captured for it.
 */
public class TransitionValues {
    public final View view;
    /**
     * Filled by Transition under PROPNAME_BOUNDS and PROPNAME_VISIBILITY.
     */
    public final Map<String, Object> values = new HashMap<>();

    public TransitionValues(View view) {
        this.view = view;
    }
}
