package com.cyvirel.xradio.model;

import com.google.gson.annotations.SerializedName;

/**
 * ui.json: the row styles of the lists (1 and 3 grids, 2 and 4 lists), the player style and
 * whether the app holds many radios or a single one.
 */
public class UIConfigModel {

    /**
     * Gson fills these by the annotated JSON keys; a missing key leaves 0.
     */
    @SerializedName("is_full_bg")
    private int isFullBg;
    @SerializedName("ui_video")
    private int uiVideo;
    @SerializedName("ui_history")
    private int uiHistory;
    @SerializedName("ui_player")
    private int uiPlayer;
    @SerializedName("multi_app")
    private int multiApp;

    public int getIsFullBg() {
        return isFullBg;
    }

    public int getUiVideo() {
        return uiVideo;
    }

    public int getUiHistory() {
        return uiHistory;
    }

    public int getUiPlayer() {
        return uiPlayer;
    }

    public boolean isMultiApp() {
        // Any value but 1, a missing key included, means a single radio.
        return multiApp == 1;
    }
}
