/*
 * Plays a finished video, given by the "path" extra, with share, delete, back and play/pause
 * controls wired through listener classes that hold this activity. onCreate requests a native ad
 * and loads an interstitial, which is shown on back press when ready; otherwise back releases the
 * player, returns RESULT_OK and opens Activity_MyCreation. The result for request 123 reloads the
 * player from filePath.
 */
package com.melsazo.musicbit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.android.gms.internal.ads.zzpy;
import com.melsazo.musicbit.videostatusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

import k.f.b.b.a.j;
import k.f.b.b.a.l.c;
import k.f.b.b.a.l.i_2;
import k.f.b.b.e.a.d20;
import k.f.b.b.e.a.ia0;
import k.f.b.b.e.a.j20;
import k.f.b.b.e.a.q10;
import k.f.b.b.e.a.t20;
import k.f.b.b.e.a.y10;
import k.f.b.b.e.a.zf0;

import app.ui.listeners.PreviewDeleteClickListener;
import app.ui.listeners.VideoPreviewAdListener;
import app.ui.listeners.VideoPreviewAdLoadedListener;
import app.ui.listeners.VideoPreviewBackClickListener;
import app.ui.listeners.VideoPreviewBackListener;
import app.ui.listeners.VideoPreviewPlayClickListener;
import app.video.core.listeners.VideoPreviewShareClickListener;

import app.helper.AdHelper;
import app.util.CommonUtils;
import app.video.maker.theme.ThemeHelper;

public class Activity_VideoPreview extends AppCompatActivity {

    public ImageView shareButton;
    public ImageView backButton;
    public ImageView deleteButton;
    public JzvdStd videoView;
    public RelativeLayout relativeLayout;
    public Handler handler = new Handler();
    /**
     * Set to 1 on every back press, before the check for a ready interstitial.
     */
    public int backPressed;
    /**
     * Empty until set from outside this class; request 123 plays whatever it holds.
     */
    public String filePath = "";
    public boolean isPlaying = true;


    public String currentPath = "";

    public ImageView playButton;
    public k.f.b.b.a.h_2 interstitialAd;
    public i_2 nativeAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // An OK result for request 1004 is passed on to this screen's caller, and the screen
        // closes.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // Any result for 123 reloads the player, whatever the resultCode, and autoplays subject to
        // the same "play" preference as onCreate.
        if (requestCode == 123) {
            this.currentPath = this.filePath;
            if (this.videoView != null) {
                this.videoView.setUp(this.filePath, " ", 0);
                if (getApplicationContext().getSharedPreferences("cn.jzvd", MODE_PRIVATE).getBoolean("play", true)) {
                    this.videoView.startVideo();
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        this.backPressed = 1;
        // When the interstitial is ready it is shown and back handling stops here; the listener
        // attached in onCreate handles the close.
        if (this.interstitialAd.a()) {
            this.interstitialAd.a_5();
            return;
        }
        Jzvd.releaseAllVideos();
        setResult(RESULT_OK);
        finish();
        // Finishes with RESULT_OK, then opens Activity_MyCreation.
        startActivity(new Intent(this, Activity_MyCreation.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__video_preview);
        // Keeps the display awake while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Native ad setup: every registration failure is logged and skipped, and no request is
        // sent if the loader cannot be built.
        String adUnitId = getResources().getString(R.string.admob_native);
        AdHelper.checkNotNull(this, "context cannot be null");
        y10 adClient = j20.a.a_6;
        zf0 adapterFactory = new zf0();
        if (adClient == null) {
            throw null;
        }

        t20 adLoaderBuilder = (t20) new d20(adClient, this, adUnitId, adapterFactory).a(this,
                false);
        VideoPreviewAdLoadedListener listener = new VideoPreviewAdLoadedListener(this);
        try {
            adLoaderBuilder.a(new ia0(listener));
        } catch (RemoteException e) {
            AdHelper.logWarning("Failed to add google native ad listener", e);
        }
        j videoOptions = new j.a().a();
        c.a optionsBuilder = new c.a();
        optionsBuilder.a = videoOptions;
        c nativeOptions = optionsBuilder.a();
        try {
            adLoaderBuilder.a(new zzpy(nativeOptions));
        } catch (RemoteException e) {
            AdHelper.logWarning("Failed to specify native ad options", e);
        }
        VideoPreviewAdListener adListener = new VideoPreviewAdListener(this);
        try {
            adLoaderBuilder.a(new q10(adListener));
        } catch (RemoteException e) {
            AdHelper.logWarning("Failed to set AdListener.", e);
        }
        k.f.b.b.a.b adLoader = null;
        try {
            adLoader = new k.f.b.b.a.b(this, adLoaderBuilder.a());
        } catch (RemoteException e) {
            AdHelper.logError("Failed to build AdLoader.", e);
        }
        if (adLoader != null) {
            adLoader.a(new k.f.b.b.a.c.a().a());
        }
        this.interstitialAd = new k.f.b.b.a.h_2(this);
        this.interstitialAd.a("" + getString(R.string.fullscreen1));
        CommonUtils.loadInterstitialAd(this.interstitialAd);
        this.interstitialAd.a(new VideoPreviewBackListener(this));
        // Replaces the VM policy with a builder that has no checks enabled, so no VM-level
        // violations are reported for this process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        this.shareButton = (ImageView) findViewById(R.id.img_Share);
        this.deleteButton = (ImageView) findViewById(R.id.img_Delete);
        this.backButton = (ImageView) findViewById(R.id.img_iconback);
        this.videoView = (JzvdStd) findViewById(R.id.video_view);
        this.playButton = (ImageView) findViewById(R.id.img_play);
        this.deleteButton.setOnClickListener(new PreviewDeleteClickListener(this));
        this.shareButton.setOnClickListener(new VideoPreviewShareClickListener(this));
        this.backButton.setOnClickListener(new VideoPreviewBackClickListener(this));
        this.relativeLayout.setOnClickListener(new VideoPreviewPlayClickListener(this));
        // Runs after the views are found, and before the path is loaded into the player.
        ThemeHelper.apply(this);
        String stringExtra = getIntent().getStringExtra("path");

        // currentPath starts as the "path" extra and is replaced by filePath after request 123.
        this.currentPath = stringExtra;
        this.videoView.setUp(stringExtra, " ", 0);

        if (videoView != null) {
            if (getApplicationContext().getSharedPreferences("cn.jzvd", MODE_PRIVATE).getBoolean("play", true)) {
                videoView.startVideo();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = this.handler;
        if (handler != null) {
            // Passing null removes every pending callback and message, so nothing posted to this
            // handler runs after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the players when the screen leaves the foreground; the guarded second call does
        // the same again when a videoView exists.
        Jzvd.releaseAllVideos();

        if (videoView != null) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        super.onResume();


    }
}
