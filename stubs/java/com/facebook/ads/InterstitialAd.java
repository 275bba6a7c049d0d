// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network, not served): no ad
// ever loads, so isAdLoaded() stays false and the listener is never called.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Displays nothing here, while the real InterstitialAd shows the ad it has loaded.
     */
    public void show() {
    }
}
