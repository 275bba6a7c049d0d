/*
 * Plays a rendered video named by the "saved_file_path" extra in a JzvdStd player and lets the
 * user share it to a given app or go back. The video is copied to a new path from
 * AdHelper.getNewVideoPath on the first share or back press. savedFilePath, currentFilePath and
 * saveDone carry that state: saveVideoFile marks saveDone before copying and rolls all three back
 * on IOException, and both callers run it only while saveDone is false, so a successful copy
 * happens once. A share uses request code 123, and its result reloads the player from the current
 * path. onCreate sets up three ad loaders, an h_2 object consulted on back, the share listeners
 * and two non-cancelable dialogs.
 */
package com.melsazo.musicbit.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import app.creation.NavigationActivity;
import app.ui.listeners.SaveVideoNativeAdListener;
import app.ui.listeners.SaveVideoAdCallback;
import app.ui.listeners.SaveVideoBackClickListener;
import app.ui.listeners.SaveVideoBackButtonListener;
import app.ui.listeners.SaveVideoPlayToggleListener;
import app.ui.listeners.SaveVideoWhatsappShareListener;
import app.ui.listeners.SaveVideoFacebookShareListener;
import app.ui.listeners.SaveVideoInstagramShareListener;
import app.ui.listeners.SaveVideoMoreShareListener;
import app.ui.listeners.VideoAdLoadedListener;
import app.ui.listeners.VideoSaveAdLoadListener;
import app.ui.listeners.VideoSaveDeleteClickListener;
import app.ui.listeners.SaveVideoCloseClickListener;
import app.ui.listeners.SaveVideoAdLoadedListener;
import app.ui.listeners.SaveVideoAdListener;
import app.ui.listeners.SaveVideoPlayClickListener;
import app.ui.listeners.SaveVideoExitClickListener;

import com.google.android.gms.internal.ads.zzpy;
import com.melsazo.musicbit.videostatusmaker.R;

import java.io.File;
import java.io.IOException;

import app.helper.AdHelper;
import k.f.b.b.a.h_2;
import k.f.b.b.a.j;
import k.f.b.b.a.l.i_2;
import k.f.b.b.e.a.d20;
import k.f.b.b.e.a.ia0;
import k.f.b.b.e.a.j20;
import k.f.b.b.e.a.q10;
import k.f.b.b.e.a.t20;
import k.f.b.b.e.a.y10;
import k.f.b.b.e.a.zf0;
import app.video.maker.theme.ThemeHelper;

public class Activity_SaveVideo extends NavigationActivity {
    public RelativeLayout rootLayout;
    /**
     * Looked up in onCreate; the four share icons each get their own listener object there.
     */
    public ImageView backButton, whatsappButton, facebookButton, instagramButton, moreButton, playButton;
    public JzvdStd videoView;
    /**
     * Both are built in onCreate with a title-less, transparent window, and setCancelable(false)
     * keeps back and outside touches from dismissing them.
     */
    public Dialog saveDialog, goBackDialog;
    public i_2 nativeAd;

    /**
     * Must be assigned before the first back press, since onBackPressed calls it without a null
     * check.
     */
    public h_2 interstitialAd;
    /**
     * All three handlers are cleared in onDestroy.
     */
    public Handler uiHandler = new Handler();
    public Handler saveHandler = new Handler();
    public Handler shareHandler = new Handler();
    public int backPressState;
    /**
     * savedFilePath is the file the player shows, taken from the intent; currentFilePath is the
     * copy target set by saveVideoFile, and both point to the same file after a save, whether it
     * succeeds or fails.
     */
    public String savedFilePath = "", currentFilePath = "";
    /**
     * saveDone is true from the start of a copy and goes back to false only if the copy fails.
     */
    public boolean isPlaying = true, saveDone = false;

    @SuppressLint({"LongLogTag", "WrongConstant"})
    public void shareVideoToApp(String packageName) {
        if (!saveDone) {
            saveVideoFile();
        }
        File file = new File(currentFilePath);
        // After a failed save, currentFilePath equals savedFilePath, so the unsaved original is
        // shared.
        Uri uriFromFile = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.intent.extra.STREAM", uriFromFile);
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("video/*");
                startActivityForResult(Intent.createChooser(intent, "Share File Using!"), 123);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies savedFilePath to a fresh path, passes the copy to AdHelper.scanFile, deletes the
     * source and makes the copy the file shown. For source a and new path b: on success both
     * fields become b and saveDone stays true; on IOException b is deleted, both fields become a
     * and saveDone is false.
     */
    public void saveVideoFile() {
        try {
            // Set first; the catch clears it again, so only a finished copy leaves it true.
            saveDone = true;
            currentFilePath = AdHelper.getNewVideoPath(this);
            // If copyFile throws IOException, the catch skips the media scan and the deletion, so
            // the source file is kept and stays the one played and shared.
            AdHelper.copyFile(savedFilePath, currentFilePath);
            AdHelper.scanFile(this, new File(currentFilePath));
            // The source is deleted only after the copy and the scan have both returned.
            new File(savedFilePath).delete();
            savedFilePath = currentFilePath;
            if (videoView != null) {
                // The player may still hold the deleted source, so every player is released.
                Jzvd.releaseAllVideos();
            }
        } catch (IOException e) {
            // A partial copy is removed, and a later share or back tries the copy again.
            new File(currentFilePath).delete();
            currentFilePath = savedFilePath;
            saveDone = false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1004 with RESULT_OK passes RESULT_OK to the caller and closes this screen.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // Any result for 123, a cancel included, reloads the player from currentFilePath, because
        // a save done before sharing deleted the file the player had open.
        if (requestCode == 123) {
            savedFilePath = currentFilePath;
            if (videoView != null) {
                videoView.setUp(savedFilePath, " ", 0);
                // Autoplay follows the "play" flag in the "cn.jzvd" preferences, true when unset;
                // onCreate runs the same check.
                if (getApplicationContext().getSharedPreferences("cn.jzvd", MODE_PRIVATE).getBoolean("play", true)) {
                    videoView.startVideo();
                }
            }
        }
    }

    public void onBackPressed() {
        // Set on every back press, before the h_2 check.
        backPressState = 1;
        // When interstitialAd.a() returns true, a_5() runs and the back press stops here: no save,
        // no result and no finish.
        if (interstitialAd.a()) {
            interstitialAd.a_5();
            return;
        }
        // The player is released before saving. The copy, unless a share already made it, is made
        // before finish(), and Activity_MyCreation is started so it lists the saved file.
        Jzvd.releaseAllVideos();
        if (!saveDone) {
            saveVideoFile();
        }
        // RESULT_OK is set before finish() so the caller receives it; starting Activity_MyCreation
        // from an activity that is already finishing is still allowed by the platform.
        setResult(RESULT_OK);
        finish();
        startActivity(new Intent(this, Activity_MyCreation.class));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__save);
        // The screen stays on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String adUnitId = getResources().getString(R.string.admob_native);
        AdHelper.checkNotNull(this, "context cannot be null");
        y10 adFactory = j20.a.a_6;
        zf0 adapterCreator = new zf0();
        k.f.b.b.a.b adLoader = null;
        // The screen, saveDialog and goBackDialog each build a loader the same way; if j20.a.a_6
        // is null at any of the three checks, onCreate ends in throw null, a NullPointerException.
        if (adFactory != null) {
            t20 loaderBuilder = (t20) new d20(adFactory, this, adUnitId, adapterCreator).a(this, false);
            SaveVideoNativeAdListener nativeAdListener = new SaveVideoNativeAdListener(this);
            try {
                // Every builder step logs and swallows its own RemoteException, so later steps and
                // the view setup still run.
                loaderBuilder.a(new ia0(nativeAdListener));
            } catch (RemoteException e) {

                AdHelper.logWarning("Failed to add google native ad listener", e);
            }
            j videoOptions = new j.a().a();
            k.f.b.b.a.l.c.a optionsBuilder = new k.f.b.b.a.l.c.a();
            optionsBuilder.a = videoOptions;
            k.f.b.b.a.l.c nativeAdOptions = optionsBuilder.a();
            try {
                loaderBuilder.a(new zzpy(nativeAdOptions));
            } catch (RemoteException e) {
                AdHelper.logWarning("Failed to specify native ad options", e);
            }
            SaveVideoAdCallback adCallback = new SaveVideoAdCallback(this);
            try {
                loaderBuilder.a(new q10(adCallback));
            } catch (RemoteException e) {
                AdHelper.logWarning("Failed to set AdListener.", e);
            }
            try {
                adLoader = new k.f.b.b.a.b(this, loaderBuilder.a());
            } catch (RemoteException e) {
                // A failed build leaves adLoader null and skips only its request.
                AdHelper.logError("Failed to build AdLoader.", e);
            }
            if (adLoader != null) {
                adLoader.a(new k.f.b.b.a.c.a().a());
            }
            // Built, configured and given SaveVideoBackClickListener here, so onBackPressed can
            // call it without a null check.
            interstitialAd = new h_2(this);
            interstitialAd.a(getString(R.string.fullscreen));
            interstitialAd.a(new k.f.b.b.a.c.a().a());
            interstitialAd.a(new SaveVideoBackClickListener(this));
            // An empty VmPolicy enables no checks and replaces any VM policy set before it.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
            backButton = (ImageView) findViewById(R.id.img_iconback);
            videoView = (JzvdStd) findViewById(R.id.video_view);
            playButton = (ImageView) findViewById(R.id.img_play);
            whatsappButton = (ImageView) findViewById(R.id.img_whatsapp);
            facebookButton = (ImageView) findViewById(R.id.img_facebook);
            instagramButton = (ImageView) findViewById(R.id.img_instagram);
            moreButton = (ImageView) findViewById(R.id.img_more);
            backButton.setOnClickListener(new SaveVideoBackButtonListener(this));
            rootLayout.setOnClickListener(new SaveVideoPlayToggleListener(this));
            whatsappButton.setOnClickListener(new SaveVideoWhatsappShareListener(this));
            facebookButton.setOnClickListener(new SaveVideoFacebookShareListener(this));
            instagramButton.setOnClickListener(new SaveVideoInstagramShareListener(this));
            moreButton.setOnClickListener(new SaveVideoMoreShareListener(this));
            ThemeHelper.apply(this);
            // The player's source path comes only from this extra.
            savedFilePath = getIntent().getStringExtra("saved_file_path");
            // setUp has to come before startVideo, which plays whatever was set up.
            videoView.setUp(savedFilePath, " ", 0);
            if (videoView != null && getApplicationContext().getSharedPreferences("cn.jzvd", MODE_PRIVATE).getBoolean("play", true)) {
                videoView.startVideo();
            }
            saveDialog = new Dialog(this);
            // The feature has to be requested before setContentView, because the platform rejects
            // feature requests once content has been added.
            saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window shows only the dialog layout's own background.
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // saveDialog is only built here; its bt_cancel and bt_save buttons get
            // VideoSaveDeleteClickListener and SaveVideoCloseClickListener below.
            saveDialog.setContentView(R.layout.dialog_withoutsave);
            String saveDialogAdUnitId = getResources().getString(R.string.admob_native);
            AdHelper.checkNotNull(this, "context cannot be null");
            y10 saveDialogAdFactory = j20.a.a_6;
            zf0 saveDialogAdapterCreator = new zf0();
            if (saveDialogAdFactory != null) {
                // Second loader, with the same steps as the first but with VideoAdLoadedListener
                // and VideoSaveAdLoadListener.
                t20 saveDialogLoaderBuilder = (t20) new d20(saveDialogAdFactory, this, saveDialogAdUnitId, saveDialogAdapterCreator).a(this, false);
                VideoAdLoadedListener videoAdLoadedListener = new VideoAdLoadedListener(this);
                try {
                    saveDialogLoaderBuilder.a(new ia0(videoAdLoadedListener));
                } catch (RemoteException e) {
                    AdHelper.logWarning("Failed to add google native ad listener", e);
                }
                j saveDialogVideoOptions = new j.a().a();
                k.f.b.b.a.l.c.a saveDialogOptionsBuilder = new k.f.b.b.a.l.c.a();
                saveDialogOptionsBuilder.a = saveDialogVideoOptions;
                k.f.b.b.a.l.c saveDialogAdOptions = saveDialogOptionsBuilder.a();
                try {
                    saveDialogLoaderBuilder.a(new zzpy(saveDialogAdOptions));
                } catch (RemoteException e) {
                    AdHelper.logWarning("Failed to specify native ad options", e);
                }
                VideoSaveAdLoadListener videoSaveAdLoadListener = new VideoSaveAdLoadListener(this);
                try {
                    saveDialogLoaderBuilder.a(new q10(videoSaveAdLoadListener));
                } catch (RemoteException e) {
                    AdHelper.logWarning("Failed to set AdListener.", e);
                }
                k.f.b.b.a.b saveDialogAdLoader;
                try {
                    saveDialogAdLoader = new k.f.b.b.a.b(this, saveDialogLoaderBuilder.a());
                } catch (RemoteException e) {
                    AdHelper.logError("Failed to build AdLoader.", e);
                    // The local is declared without a value, so the failure branch sets null
                    // explicitly for the check below.
                    saveDialogAdLoader = null;
                }
                if (saveDialogAdLoader != null) {
                    saveDialogAdLoader.a(new k.f.b.b.a.c.a().a());
                }
                // Back and outside touches do not close this dialog.
                saveDialog.setCancelable(false);
                saveDialog.findViewById(R.id.bt_cancel).setOnClickListener(new VideoSaveDeleteClickListener(this));
                saveDialog.findViewById(R.id.bt_save).setOnClickListener(new SaveVideoCloseClickListener(this));
                goBackDialog = new Dialog(this);
                // Same window setup as saveDialog, again done before setContentView.
                goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                goBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                goBackDialog.setContentView(R.layout.dialog_goback);
                goBackDialog.setCancelable(false);
                String goBackAdUnitId = getResources().getString(R.string.admob_native);
                AdHelper.checkNotNull(this, "context cannot be null");
                y10 goBackAdFactory = j20.a.a_6;
                zf0 goBackAdapterCreator = new zf0();
                if (goBackAdFactory != null) {
                    // Third loader, with SaveVideoAdLoadedListener and SaveVideoAdListener.
                    t20 goBackLoaderBuilder = (t20) new d20(goBackAdFactory, this, goBackAdUnitId, goBackAdapterCreator).a(this, false);
                    SaveVideoAdLoadedListener adLoadedListener = new SaveVideoAdLoadedListener(this);
                    try {
                        goBackLoaderBuilder.a(new ia0(adLoadedListener));
                    } catch (RemoteException e) {
                        AdHelper.logWarning("Failed to add google native ad listener", e);
                    }
                    j goBackVideoOptions = new j.a().a();
                    k.f.b.b.a.l.c.a goBackOptionsBuilder = new k.f.b.b.a.l.c.a();
                    goBackOptionsBuilder.a = goBackVideoOptions;
                    k.f.b.b.a.l.c goBackAdOptions = goBackOptionsBuilder.a();
                    try {
                        goBackLoaderBuilder.a(new zzpy(goBackAdOptions));
                    } catch (RemoteException e) {
                        AdHelper.logWarning("Failed to specify native ad options", e);
                    }
                    SaveVideoAdListener adListener = new SaveVideoAdListener(this);
                    try {
                        goBackLoaderBuilder.a(new q10(adListener));
                    } catch (RemoteException e) {
                        AdHelper.logWarning("Failed to set AdListener.", e);
                    }
                    k.f.b.b.a.b goBackAdLoader = null;
                    try {
                        goBackAdLoader = new k.f.b.b.a.b(this, goBackLoaderBuilder.a());
                    } catch (RemoteException e) {
                        AdHelper.logError("Failed to build AdLoader.", e);
                    }
                    if (goBackAdLoader != null) {
                        goBackAdLoader.a(new k.f.b.b.a.c.a().a());
                    }
                    // bt_cancel and bt_yes get SaveVideoPlayClickListener and
                    // SaveVideoExitClickListener.
                    goBackDialog.findViewById(R.id.bt_cancel).setOnClickListener(new SaveVideoPlayClickListener(this));
                    goBackDialog.findViewById(R.id.bt_yes).setOnClickListener(new SaveVideoExitClickListener(this));
                    // Only this return, reached when all three j20.a.a_6 checks pass, avoids the
                    // throw null statements below.
                    return;
                }
                throw null;
            }
            throw null;
        } else {
            throw null;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message from each of the three handlers.
        uiHandler.removeCallbacksAndMessages(null);
        shareHandler.removeCallbacksAndMessages(null);
        saveHandler.removeCallbacksAndMessages(null);
    }

    public void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback while the screen is hidden; onResume does
        // not restart it, and only a share result sets the player up again.
        Jzvd.releaseAllVideos();
        if (videoView != null) {
            Jzvd.releaseAllVideos();
        }
    }

    public void onPostResume() {
        super.onPostResume();
    }

    public void onResume() {
        super.onResume();
    }


}
