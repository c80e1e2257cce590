// Plain stand-in for the ad network's banner view: the ad network is not rebuilt, so the banner
// is a bar with the word "Ad".
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    /**
     * Shows fixed text and loads nothing, unlike the SDK's AdView.
     */
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
    }
}
