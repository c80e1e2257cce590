/*
 * Sets and clears the base activity's ad container for ButterKnife. The constructor looks up
 * R.id.layout_ads as an optional FrameLayout, and unbind drops that reference.
 */
package com.cyvirel.xradio;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adinkraradio.adinkraradio.R;

/**
 * Binds the views that every layout of the app's activities may hold; the ad container is
 * optional.
 */
public class XRadioFragmentActivity_ViewBinding implements Unbinder {
    private XRadioFragmentActivity target;

    public XRadioFragmentActivity_ViewBinding(XRadioFragmentActivity target, View source) {
        this.target = target;

        target.layoutAds = Utils.findOptionalViewAsType(source, R.id.layout_ads, "field 'layoutAds'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XRadioFragmentActivity target = this.target;
        // A second unbind throws, since the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAds = null;
    }
}
