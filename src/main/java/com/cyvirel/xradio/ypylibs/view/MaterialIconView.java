package com.cyvirel.xradio.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text is an icon string.
 */
public class MaterialIconView extends AppCompatTextView {

    public MaterialIconView(Context context, AttributeSet attrs) {
        // This two-argument constructor is what XML inflation calls.
        super(context, attrs);
    }
}
