package com.cyvirel.xradio.ypylibs.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class YPYFragmentActivity extends AppCompatActivity {

    public boolean isRightToLeft() {
        // Read from the current configuration, so it follows the locale after a configuration
        // change.
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Called when a fragment with the given tag has its view again after the activity was
     * recreated, so that the activity can show the screen that the fragment belongs to.
     */
    public void onFragmentRestored(String tag) {
    }
}
