package unnamed;

import android.view.View;

import com.facebook.ads.b;
import com.facebook.ads.internal.adapters.O;

/**
 * Each callback receives the ad object first, so one listener can serve several ads.
 */
public interface AdEventListener {
    void onAdLoaded(O ad);

    void onAdRendered(O ad, View adView);

    void onAdError(O ad, b error);

    void onAdClicked(O ad);

    void onAdImpression(O ad);

    void onAdClosed(O ad);
}
