/*
 * Reacts to interstitial callbacks for Activity_Splash. Only onInterstitialDismissed has a body:
 * it starts MainActivity and finishes the splash so that Back cannot return to it. The other five
 * callbacks, onError among them, are empty, so none of them moves the user off the splash.
 */
package app.ui.listeners;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.melsazo.musicbit.Activity.Activity_Splash;
import com.melsazo.musicbit.Activity.MainActivity;

public class SplashInterstitialListener implements InterstitialAdListener {
    public final Activity_Splash splash;

    public SplashInterstitialListener(Activity_Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Intent intent = new Intent(splash, MainActivity.class);
        splash.startActivity(intent);
        splash.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
