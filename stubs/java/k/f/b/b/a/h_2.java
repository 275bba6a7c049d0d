// Stand-in for the Google Mobile Ads InterstitialAd (obfuscated k.f.b.b.a.h_2, not served):
// nothing loads, a() (isLoaded) is always false and the listener is never called.
package k.f.b.b.a;

import android.content.Context;

public class h_2 {
    public h_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad: does nothing. */
    public void a(c request) {
    }

    /** Sets the ad listener. */
    public void a(k.f.b.b.a.a listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the ad: nothing to show. */
    public void a_5() {
    }
}
