/*
 * Settings screen that shows the app's version name and gives each row (my creations, share, rate,
 * privacy) and the back arrow its own click listener, each built with this activity. While the
 * layout is being set up it also prepares a fullscreen ad: it gives it the fullscreen string
 * resource, loads it through CommonUtils.loadInterstitialAd and attaches a
 * SettingNavigationAdListener.
 */
package com.melsazo.musicbit.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsazo.musicbit.videostatusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.SettingBackClickListener;
import app.ui.listeners.SettingMyCreationClickListener;
import app.ui.listeners.SettingNavigationAdListener;
import app.ui.listeners.SettingPrivacyClickListener;
import app.ui.listeners.SettingRateClickListener;
import app.ui.listeners.SettingShareClickListener;
import app.util.CommonUtils;

public class Activity_Setting extends AppCompatActivity{

    public TextView versionText;
    public String versionName;
    public LinearLayout myCreationLayout, shareAppLayout, rateAppLayout,
            privacyLayout;
    public ImageView backArrow;

    public k.f.b.b.a.h_2 fullscreenAd;

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
        // including this one, are closed and MainActivity is brought forward; super is not called.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        fullscreenAd = new k.f.b.b.a.h_2(this);
        fullscreenAd.a(getString(R.string.fullscreen));
        CommonUtils.loadInterstitialAd(fullscreenAd);
        fullscreenAd.a(new SettingNavigationAdListener(this));

        myCreationLayout = (LinearLayout) findViewById(R.id.my_creation);
        shareAppLayout = (LinearLayout) findViewById(R.id.share_app);
        rateAppLayout = (LinearLayout) findViewById(R.id.rate_app);
        privacyLayout = (LinearLayout) findViewById(R.id.privacy);
        versionText = (TextView) findViewById(R.id.version);
        backArrow = (ImageView) findViewById(R.id.back_arrow);

        try {
            // If the package lookup fails, versionName stays null, and setText then shows empty
            // text.
            versionName = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText(versionName);

        myCreationLayout.setOnClickListener(new SettingMyCreationClickListener(this));

        shareAppLayout.setOnClickListener(new SettingShareClickListener(this));

        rateAppLayout.setOnClickListener(new SettingRateClickListener(this));

        privacyLayout.setOnClickListener(new SettingPrivacyClickListener(this));

        backArrow.setOnClickListener(new SettingBackClickListener(this));
    }
}
