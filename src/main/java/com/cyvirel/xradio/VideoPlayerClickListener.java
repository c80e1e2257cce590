package com.cyvirel.xradio;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a bound control's click to the player's onClick, ignoring repeated taps within a frame.
 */
class VideoPlayerClickListener extends DebouncingOnClickListener {
    private final XRadioVideoPlayerActivity target;

    VideoPlayerClickListener(XRadioVideoPlayerActivity_ViewBinding binding, XRadioVideoPlayerActivity target) {
        this.target = target;
    }

    /**
     * The debouncing base calls this instead of onClick, and only for a click it lets through.
     */
    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
