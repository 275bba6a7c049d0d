/*
 * Holds static helpers only; loadInterstitialAd keeps no state and acts only on the object passed
 * in.
 */
package app.util;

/**
 * Small helpers the screens share.
 */
public class CommonUtils {

    /** Requests a new ad for interstitialAd, so one can show the next time. */
    public static void loadInterstitialAd(k.f.b.b.a.h_2 interstitialAd) {
        interstitialAd.a(new k.f.b.b.a.c.a().a());
    }
}
