// Stand-in for the IndicatorSeekBar library's listener.
package com.warkiz.widget;

/**
 * The library's listener also has onSeeking and onStartTrackingTouch.
 */
public interface OnSeekChangeListener {
    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
