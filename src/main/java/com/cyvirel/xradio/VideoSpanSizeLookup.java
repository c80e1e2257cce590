package com.cyvirel.xradio;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Each video of the player's grid takes one column.
 */
class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    VideoSpanSizeLookup(XRadioVideoPlayerActivity player) {
    }

    @Override
    public int getSpanSize(int position) {
        // With one span per item, a row holds as many videos as the grid has columns.
        return 1;
    }
}
