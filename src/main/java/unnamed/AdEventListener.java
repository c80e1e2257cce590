/*
 * Callback contract for ad lifecycle events: load, rendering with its view, error, click,
 * impression and close.
 */
package unnamed;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public interface AdEventListener {
    void onAdLoaded(Ad ad);

    void onAdRendered(Ad ad, View adView);

    void onAdError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onAdImpression(Ad ad);

    void onAdClosed(Ad ad);
}
