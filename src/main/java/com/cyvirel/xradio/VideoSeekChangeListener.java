package com.cyvirel.xradio;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;

/**
 * When the user lets go of the seek bar on a prepared video, seeks to that share of its duration.
 */
class VideoSeekChangeListener implements OnSeekChangeListener {
    private final XRadioVideoPlayerActivity player;

    VideoSeekChangeListener(XRadioVideoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // A release before the video is prepared is ignored.
        if (player.isPrepared) {
            long duration = player.mVideoView.getDuration();
            // Progress is taken as a percentage: 40 on a 300000 ms video seeks to 120000 ms.
            player.mVideoView.seekTo((long) (duration * seekBar.getProgress() / 100f));
        }
    }
}
