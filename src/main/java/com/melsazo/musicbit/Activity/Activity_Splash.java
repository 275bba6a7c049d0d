/*
 * Splash screen that starts loading an interstitial ad and, after four seconds, shows the ad if it
 * has loaded; otherwise it opens MainActivity and closes itself. When the ad is shown, what
 * happens next is left to SplashInterstitialListener. The delayed action runs on the handler
 * field, which onDestroy clears.
 */
package com.melsazo.musicbit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.ads.InterstitialAd;
import com.melsazo.musicbit.videostatusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

import k.f.b.b.e.a.n40;

import app.ui.listeners.SplashInterstitialListener;

public class Activity_Splash extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__splash);

        n40.a().a(this,"YOUR_ADMOB_APP_ID");

        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(new SplashInterstitialListener(this));
        interstitialAd.loadAd();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The ad gets four seconds to load; a slower load means the ad is skipped and the
                // app goes straight to MainActivity.
                if (interstitialAd.isAdLoaded())
                    interstitialAd.show();
                else{
                    Intent intent = new Intent(Activity_Splash.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        },4000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the 4 seconds opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
