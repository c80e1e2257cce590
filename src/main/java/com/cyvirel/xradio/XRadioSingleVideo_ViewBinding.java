/*
 * Looks up the three views that XRadioSingleVideo swaps between home and search, assigns them to
 * its fields after the base class binding, and sets them back to null on unbind.
 */
package com.cyvirel.xradio;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.adinkraradio.adinkraradio.R;
import com.google.android.material.appbar.AppBarLayout;

public class XRadioSingleVideo_ViewBinding extends XRadioFragmentActivity_ViewBinding {
    private XRadioSingleVideo target;

    public XRadioSingleVideo_ViewBinding(XRadioSingleVideo target, View source) {
        super(target, source);

        this.target = target;

        // The same container id that searchVideo adds the fragment into.
        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLayoutContainer'", FrameLayout.class);
        target.mLayoutHome = Utils.findRequiredViewAsType(source, R.id.layout_home, "field 'mLayoutHome'", FrameLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        XRadioSingleVideo target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target reference is cleared before the fields are, so any later unbind call reaches
        // the check above.
        this.target = null;

        target.mLayoutContainer = null;
        target.mLayoutHome = null;
        target.mAppBarLayout = null;
        super.unbind();
    }
}
