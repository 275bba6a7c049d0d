/*
 * Listens for events from Activity_VideoCreating's interstitial ad. Only dismissal does any work:
 * it closes the progress dialog, opens MainActivity, finishes this activity and asks for the next
 * ad. The other five callbacks are empty.
 */
package app.ui.listeners;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.melsazo.musicbit.Activity.Activity_VideoCreating;
import com.melsazo.musicbit.Activity.MainActivity;

public class VideoCreatingInterstitialListener implements InterstitialAdListener {

    public final Activity_VideoCreating creatingActivity;

    public VideoCreatingInterstitialListener(Activity_VideoCreating creatingActivity) {
        this.creatingActivity = creatingActivity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        /* empty by default */
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // This closes the progress dialog that VideoCreatingExportClickListener shows when an ad
        // was loaded.
        creatingActivity.progressDialog.dismiss();
        Intent intent = new Intent(creatingActivity, MainActivity.class);
        creatingActivity.startActivity(intent);
        creatingActivity.finish();
        // A new ad is requested after the shown one is dismissed.
        creatingActivity.interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        /* empty by default */
    }

    @Override
    public void onAdLoaded(Ad ad) {
        /* empty by default */
    }

    @Override
    public void onAdClicked(Ad ad) {
        /* empty by default */
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        /* empty by default */
    }
}
