/*
 * Finds the video files in the folder named by AdHelper.getVideoFolderPath and shows them, in
 * reverse of the folder's listing order, in a two-column staggered grid, or shows an error view
 * when none qualify. onCreate first builds and fires an ad loader from the admob_native string
 * with MyCreationAdLoadedListener and MyCreationAdListener. It then looks up the views, attaches a
 * MyCreationAdapter over videoPaths and runs the first scan. fetchDownloadedVideos refills
 * videoPaths and hands it to the adapter, so it must run only after errorView, creationList and
 * adapter are assigned; onActivityResult repeats the scan after request 12 succeeds. Back, by key
 * or by the back icon, returns to MainActivity.
 */
package com.melsazo.musicbit.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.creation.NavigationActivity;
import app.ui.listeners.MyCreationAdLoadedListener;
import app.ui.listeners.MyCreationAdListener;
import app.video.adapter.MyCreationAdapter;

import com.google.android.gms.internal.ads.zzpy;
import com.melsazo.musicbit.videostatusmaker.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import app.helper.AdHelper;
import k.f.b.b.a.j;
import k.f.b.b.a.l.i_2;
import k.f.b.b.e.a.d20;
import k.f.b.b.e.a.ia0;
import k.f.b.b.e.a.j20;
import k.f.b.b.e.a.q10;
import k.f.b.b.e.a.t20;
import k.f.b.b.e.a.y10;
import k.f.b.b.e.a.zf0;

public class Activity_MyCreation extends NavigationActivity implements MyCreationAdapter.CreationCallback {
    /**
     * Static, so one value is shared by every instance of this screen; onCreate resets it to 1.
     */
    public static int creationState = 1;
    public ImageView backButton;
    /**
     * Any callbacks still pending here are dropped in onDestroy.
     */
    public Handler handler2 = new Handler();
    public i_2 nativeAd;
    public RelativeLayout errorView;
    /**
     * Refilled in place by fetchDownloadedVideos; it is the same list object the adapter is built
     * with and later given as paths.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    public RecyclerView creationList;
    public MyCreationAdapter adapter;


    @SuppressLint({"WrongConstant"})
    public void fetchDownloadedVideos() {
        videoPaths.clear();
        File videoFolder = new File(AdHelper.getVideoFolderPath(this));
        try {
            if (videoFolder.exists()) {
                // listFiles returns null when the path is not a readable directory; the loop then
                // throws NullPointerException, which the catch below turns into the error view.
                for (File file : videoFolder.listFiles()) {
                    String contentTypeFor = URLConnection.guessContentTypeFromName(file.getPath());
                    boolean isVideo = false;
                    if (contentTypeFor != null && contentTypeFor.startsWith("video")) {
                        isVideo = true;
                    }
                    if (isVideo && file.length() > 1024) {
                        videoPaths.add(file.getPath());
                    }
                }
                // The list is reversed once, so files listed as a, b and c show as [c, b, a].
                Collections.reverse(videoPaths);
                boolean noVideosFound = videoPaths.size() == 0;
                if (noVideosFound) {
                    errorView.setVisibility(View.VISIBLE);
                    creationList.setVisibility(View.GONE);
                    return;
                }
                adapter.paths = videoPaths;
                // Redraws the grid from the refilled list.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A folder that can't be listed shows as an empty one.
            errorView.setVisibility(View.VISIBLE);
            creationList.setVisibility(View.GONE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A rescan runs only for request code 12 with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 12) {
            fetchDownloadedVideos();
        }
    }

    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addCategory("android.intent.category.HOME");
        // An existing MainActivity in the task is reused and the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() removes this screen even when no MainActivity is below it in the task, since
        // CLEAR_TOP only closes activities above an existing one.
        finish();
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__my_creation);
        String adUnitId = getResources().getString(R.string.admob_native);
        AdHelper.checkNotNull(this, "context cannot be null");
        // When j20.a.a_6 is null, every setup step is skipped and onCreate ends with throw null, a
        // NullPointerException, so no view is bound.
        y10 adFactory = j20.a.a_6;
        zf0 adapterCreator = new zf0();
        k.f.b.b.a.b adLoader = null;
        if (adFactory != null) {
            t20 loaderBuilder = (t20) new d20(adFactory, this, adUnitId, adapterCreator).a(this, false);
            MyCreationAdLoadedListener nativeAdListener = new MyCreationAdLoadedListener(this);
            try {
                // Each builder step catches its own RemoteException and only logs it, so one
                // failed step does not stop the later steps or the screen setup.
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
            MyCreationAdListener adListener = new MyCreationAdListener(this);
            try {
                loaderBuilder.a(new q10(adListener));
            } catch (RemoteException e) {
                AdHelper.logWarning("Failed to set AdListener.", e);
            }
            try {
                adLoader = new k.f.b.b.a.b(this, loaderBuilder.a());
            } catch (RemoteException e) {
                // If building fails, adLoader stays null and no request is sent, but the views are
                // still set up.
                AdHelper.logError("Failed to build AdLoader.", e);
            }
            if (adLoader != null) {
                adLoader.a(new k.f.b.b.a.c.a().a());
            }
            creationState = 1;
            // An empty VmPolicy enables no checks and replaces any VM policy set before it.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            creationList = (RecyclerView) findViewById(R.id.myCreation_RecyclerView);
            errorView = (RelativeLayout) findViewById(R.id.videoError_View);
            backButton = findViewById(R.id.img_iconback);
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Activity_MyCreation.this.onBackPressed();
                }
            });
            // Two columns, laid out top to bottom.
            creationList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // The activity is passed twice: once as the context and once as the CreationCallback
            // this class implements.
            adapter = new MyCreationAdapter(this, this, videoPaths);
            creationList.setAdapter(adapter);
            // Runs last because it writes to errorView, creationList and adapter.
            fetchDownloadedVideos();
        } else {
            throw null;
        }
    }

    public void onDestroy() {
        super.onDestroy();

        // A null token removes every pending callback and message of handler2.
        handler2.removeCallbacksAndMessages(null);
    }

}
