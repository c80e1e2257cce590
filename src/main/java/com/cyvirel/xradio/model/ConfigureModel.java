package com.cyvirel.xradio.model;

import com.google.gson.annotations.SerializedName;

/**
 * config.json: where the API lives, whether the app reads it (online) or its bundled assets, and
 * how many hours the cached lists stay fresh.
 */
public class ConfigureModel {

    /**
     * Gson fills these by the annotated JSON keys; a missing key leaves null, false or 0.
     */
    @SerializedName("url_end_point")
    private String urlEndPoint;
    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("online_app")
    private boolean onlineApp;
    @SerializedName("cache_expiration")
    private int cacheExpiration;
    @SerializedName("last_fm_api_key")
    private String lastFmApiKey;

    public String getUrlEndPoint() {
        return urlEndPoint;
    }

    public String getApiKey() {
        return apiKey;
    }

    public boolean isOnlineApp() {
        return onlineApp;
    }

    public int getCacheExpiration() {
        return cacheExpiration;
    }

    public String getLastFmApiKey() {
        return lastFmApiKey;
    }
}
