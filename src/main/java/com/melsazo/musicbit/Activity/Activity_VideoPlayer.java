/*
 * Shows one template video from App.currentVideo, lets the user download or share its mp4, and
 * fetches the template's zip before opening the image selector. onCreate builds the state the
 * other methods share: the downloader, the progress dialog and its percentage text, videoFile and
 * fileName, plus the ads and the click listeners that call back into this activity. startDownload
 * and prepareVideo both show progressDialog and queue a request on downloader. A completed image
 * selection (request 1001) ends this screen with RESULT_OK.
 */
package com.melsazo.musicbit.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.ads.zzpy;
import com.melsazo.musicbit.Retrofit.ApiInterface;
import com.melsazo.musicbit.Utilities.App;
import com.melsazo.musicbit.videostatusmaker.R;

import app.api.ApiClient;
import app.creation.NavigationActivity;
import app.helper.AdHelper;
import app.ui.listeners.VideoPlayerBackPressHandler;
import app.util.CommonUtils;
import app.ui.listeners.VideoPlayerAdCloseListener;
import app.ui.listeners.VideoPlayerAdListener;
import app.ui.listeners.VideoPlayerAdLoadedListener;
import app.ui.listeners.VideoPlayerApiCallback;
import app.ui.listeners.VideoPlayerCreateClickListener;
import app.ui.listeners.VideoPlayerDownloadClickListener;
import app.ui.listeners.VideoPlayerDownloadListener;
import app.ui.listeners.VideoPlayerFullscreenClickListener;
import app.ui.listeners.VideoPlayerPlayClickListener;
import app.video.core.listeners.VideoPlayerShareClickListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import k.d.a.j;
import k.d.a.k_2;
import k.d.a.p_2;
import k.d.a.q_2;
import k.f.b.b.a.h_2;
import k.f.b.b.a.l.i_2;
import k.f.b.b.e.a.d20;
import k.f.b.b.e.a.ia0;
import k.f.b.b.e.a.j20;
import k.f.b.b.e.a.q10;
import k.f.b.b.e.a.t20;
import k.f.b.b.e.a.y10;
import k.f.b.b.e.a.zf0;

import okhttp3.OkHttpClient;

public class Activity_VideoPlayer extends NavigationActivity {

    public ImageView playButton;
    public TextView downText;
    /**
     * When shareOnDownload is true, a finished startDownload goes straight on to the share
     * chooser.
     */
    public boolean isPlaying = true, shareOnDownload = false;
    /**
     * Target path for startDownload; the completion callback replaces it with the path the
     * downloader reports.
     */
    public File videoFile;
    public j downloader;
    public ImageView createButton, downloadPreview, sharePreview;
    public RelativeLayout relativeLayout;


    public TextView downloadTextView;
    public String videoFilePath;

    /**
     * Last whole percentage from the progress callback, from 0 to 100.
     */
    public int downloadPercent;
    public h_2 interstitialAd;
    public i_2 nativeAd;

    /**
     * Id of the most recently queued request, whether it is the mp4 or the zip.
     */
    public int downloadId;
    public File existingFile;
    public Dialog progressDialog;
    public String fileName;
    public TextView videoNameText;
    public boolean shareEnabled;

    public JzvdStd videoView;
    public int mode;

    /**
     * Static, so it is shared by every instance; prepareVideo sets it to the template folder when
     * that folder already exists.
     */
    public static String savedPath;

    public VideoPlayerBackPressHandler backPressHandler = new VideoPlayerBackPressHandler(this);

    /**
     * Deletes bottom-up by recursing into each subdirectory before its parent is removed, so the
     * final f.delete() only meets an emptied folder. Every child path is printed as it is handled.
     * When listFiles gives null, for a missing path or one that is not a directory, nothing is
     * deleted and only the message is printed.
     */
    public final void deleteFolder(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {

                String filePath = files[i].toString();
                File file = new File(filePath);

                if (file.isDirectory()) {
                    deleteFolder(file);
                } else {

                    if (file.exists())
                        file.delete();
                }
                System.out.println(filePath);
            }
            if (f.exists())
                f.delete();
        } else {
            System.out.println("Empty Folder");
        }
    }


    @Override
    public void openImageSelector() {
        // Stops playback before the player views are torn down.
        Jzvd.releaseAllVideos();

        // When selectingOne is true nothing else happens, so the selector only starts on the false
        // path, as setSelectOneImage(false) uses it.
        if (selectingOne)
            return;


        videoView.removeAllViews();
        Jzvd.releaseAllVideos();

        Intent intent = new Intent(this, Activity_SelectImage.class);
        intent.putExtra("SelectingOneImage", selectingOne);
        intent.putExtra("SelectingOneImage", selectingOne);

        intent.putExtra("SelectingOneImage", selectingOne);
        // Request code 1001 is the one onActivityResult watches to close this screen after a
        // selection.
        startActivityForResult(intent, 1001);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 500);
    }


    /**
     * Downloads the current video's mp4 to videoFile while progressDialog shows the percentage in
     * downText. The builder settings match those in prepareVideo. Only the progress and completion
     * callbacks do anything. Completion also reports the download to the API.
     */
    public void startDownload() {
        try {
            String absolutePath = videoFile.getAbsolutePath();
            progressDialog.show();
            k_2.b downloadRequestbuilder = new k_2.b();
            downloadRequestbuilder.b(App.currentVideo.getVideo_url());
            downloadRequestbuilder.b_3 = 5;
            downloadRequestbuilder.b(2, TimeUnit.SECONDS);
            downloadRequestbuilder.a(1, TimeUnit.SECONDS);
            downloadRequestbuilder.a_7 = q_2.HIGH;
            downloadRequestbuilder.c = 1;
            downloadRequestbuilder.a(absolutePath);

            downloadRequestbuilder.a_9 = new k.d.a.a() {
                @Override
                public void a(int id, int code, String message) {
                }

                @Override
                public void a(int id, long downloadedBytes, long totalBytes) {
                    // Multiplying before dividing keeps integer division from truncating to 0. For
                    // example, 2,500,000 of 10,000,000 bytes gives 25. An unknown total (0 or -1)
                    // leaves the shown percentage as it is.
                    if (totalBytes > 0) {
                        long percent = (downloadedBytes * 100) / totalBytes;
                        downText.setText("(" + percent + "%)");
                        downloadPercent = (int) percent;
                    }
                }


                @Override
                @SuppressLint("WrongConstant")
                public void a(int id, String path) {
                    // The reported path replaces videoFile, so the share below uses the file that
                    // was actually written.
                    videoFile = new File(path);
                    Toast.makeText(Activity_VideoPlayer.this, "Downloaded successfully", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                    // Tells the server to raise this video's download count;
                    // VideoPlayerApiCallback handles the reply.
                    ApiClient.getClient().create(ApiInterface.class).DownloadIncrease(App.currentVideo.getId()).enqueue(new VideoPlayerApiCallback(Activity_VideoPlayer.this));
                    if (shareOnDownload) {
                        try {
                            Intent share = new Intent("android.intent.action.SEND");
                            share.setType("video/*");

                            // The authority is the package name plus ".provider" and must match
                            // the FileProvider declared for this app, or getUriForFile throws and
                            // the catch below only prints the trace.
                            Uri uri = FileProvider.getUriForFile(Activity_VideoPlayer.this,
                                    Activity_VideoPlayer.this.getApplicationContext().getPackageName() + ".provider",
                                    videoFile);
                            // Lets the receiving app read the content uri.
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.putExtra("android.intent.extra.STREAM", uri);
                            share.putExtra("android.intent.extra.TEXT", "I’ve use this Application. Download on Google Play..\n\nhttps://play.google.com/store/apps/details?id=" + Activity_VideoPlayer.this.getPackageName());
                            Activity_VideoPlayer.this.startActivity(Intent.createChooser(share, "Share Your Video!"));
                        } catch (Exception e2) {
                            e2.printStackTrace();

                        }
                    }

                }

                @Override
                public void a(int id) {
                }

                @Override
                public void a(int id, long value) {
                }
            };
            // The request id is kept in downloadId.
            downloadId = downloader.a(new k_2(downloadRequestbuilder, null));
        } catch (Exception ignored) {

        }
    }

    /**
     * Checks for null and for a dialog that is not showing, so any callback can call this without
     * knowing the dialog's state.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Needs both storage permissions. The folder AdHelper.getOutputDir is emptied first. A file already
     * named fileName skips the zip download and goes straight to the image selector.
     */
    @SuppressLint("WrongConstant")
    public void prepareVideo() {
        boolean permission = true;
        if (!(ContextCompat.checkSelfPermission(Activity_VideoPlayer.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(Activity_VideoPlayer.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            permission = false;
        }
        if (permission) {
            // Only the top-level entries of the output folder are deleted here; a subfolder that
            // still holds files is not removed by File.delete().
            File file = new File(AdHelper.getOutputDir(Activity_VideoPlayer.this));
            if (file.exists()) {
                for (File deletableFile : file.listFiles()) {
                    deletableFile.delete();
                }
            }
            StringBuilder builder = new StringBuilder();
            builder.append(AdHelper.getBaseDir(Activity_VideoPlayer.this));
            // fileName is the zip name without its extension, taken from the zip URL in onCreate.
            builder.append(this.fileName);
            String fullPath = builder.toString();
            this.existingFile = new File(fullPath);
            if (this.existingFile.exists()) {
                AdHelper.folderName = this.fileName;
                savedPath = fullPath;
                // Passing false lets openImageSelector get past its early return and start the
                // selector.
                setSelectOneImage(false);
            } else {
                try {
                    progressDialog.show();
                    k_2.b downloadRequestbuilder = new k_2.b();
                    downloadRequestbuilder.b(App.currentVideo.getZip());
                    downloadRequestbuilder.b_3 = 5;
                    downloadRequestbuilder.b(2, TimeUnit.SECONDS);
                    downloadRequestbuilder.a(1, TimeUnit.SECONDS);
                    downloadRequestbuilder.a_7 = q_2.HIGH;
                    downloadRequestbuilder.c = 1;
                    // VideoPlayerDownloadListener gets the events for this zip download.
                    downloadRequestbuilder.a(AdHelper.getDownloadFolderPath(Activity_VideoPlayer.this) + (String) null);
                    downloadRequestbuilder.a_9 = new VideoPlayerDownloadListener(this);
                    downloadId = downloader.a(new k_2(downloadRequestbuilder, null));
                } catch (Exception e2) {
                }
            }
            // The player is released on both the local and the download path.
            Jzvd.releaseAllVideos();
            return;
        }
        // Without both permissions nothing is deleted or downloaded; only this toast appears.
        Toast.makeText(this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed selection is passed back to this screen's caller and the screen closes.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // The handler runs first; the player is then released and MainActivity started, while this
        // activity is not finished here.
        backPressHandler.handleBackPress();
        Jzvd.releaseAllVideos();
        videoView.removeAllViews();
        Intent intent = new Intent(Activity_VideoPlayer.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);

        // The interstitial is loaded at once, and VideoPlayerAdCloseListener is attached for its
        // close event.
        this.interstitialAd = new h_2(this);
        this.interstitialAd.a("" + getString(R.string.fullscreen1));
        CommonUtils.loadInterstitialAd(this.interstitialAd);
        this.interstitialAd.a(new VideoPlayerAdCloseListener(this));
        try {
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.root_directory) + "/");
            // Clears the app's root folder on shared storage on every launch. Any failure is
            // swallowed so the screen still opens.
            deleteFolder(file);
            new File(AdHelper.getDownloadFolderPath(this) + (String) null).delete();
        } catch (Exception e2) {
        }
        // Default mp4 target: the download folder plus the video's name plus ".mp4". startDownload
        // writes here.
        videoFile = new File(AdHelper.getDownloadFolderPath(this) + App.currentVideo.getName() + ".mp4");
        videoView = (JzvdStd) findViewById(R.id.video_view);
        createButton = findViewById(R.id.btn_create);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        Glide.with((Activity) this).load(App.currentVideo.getThumbnail()).into(videoView.posterImageView);
        playButton = (ImageView) findViewById(R.id.img_play);
        downloadPreview = (ImageView) findViewById(R.id.downloadpreview);
        sharePreview = (ImageView) findViewById(R.id.sharepreview);
        downloadTextView = (TextView) findViewById(R.id.downloadtext);

        relativeLayout.setOnClickListener(new VideoPlayerFullscreenClickListener(this));


        try {
            this.videoFilePath = getIntent().getStringExtra("video_file");
        } catch (Exception e2) {
        }
        // Plays the path from the "video_file" extra; if the extra is absent the path is null.
        videoView.setUp(videoFilePath, " ", 0);
        // Shows the download count in short form, for example 12,345 as "12.3k".
        downloadTextView.setText(String.valueOf(convertCount(App.currentVideo.getDownloads()) + ""));

        // One downloader, built on a default OkHttpClient, serves both startDownload and
        // prepareVideo; it must exist before either button can queue a request.
        j.a downloaderBuilder = new j.a();
        downloaderBuilder.a = this;
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        OkHttpClient okHttpClient = httpBuilder.build();
        downloaderBuilder.a_5 = new p_2(okHttpClient);
        downloaderBuilder.a_6 = 3;
        downloader = new j(downloaderBuilder);

        if (videoView != null) {
            // Autoplay follows the "play" flag in the "cn.jzvd" preferences, which defaults to
            // true.
            if (getApplicationContext().getSharedPreferences("cn.jzvd", MODE_PRIVATE).getBoolean("play", true)) {
                videoView.startVideo();
            }

        }
        createButton.setOnClickListener(new VideoPlayerCreateClickListener(this));
        downloadPreview.setOnClickListener(new VideoPlayerDownloadClickListener(this));
        sharePreview.setOnClickListener(new VideoPlayerShareClickListener(this));

        try {
            String name = App.currentVideo.getZip().split("/")[6];
            fileName = name.substring(0, name.length() - 4);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        progressDialog = new Dialog(this);
        // Because the dialog cannot be cancelled, only the bt_cancel button closes it.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_download);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        String adUnitId = getResources().getString(R.string.admob_native);
        AdHelper.checkNotNull(this, "context cannot be null");
        y10 adClient = j20.a.a_6;
        zf0 adapterFactory = new zf0();
        if (adClient == null) {
            throw null;
        }

        // Builds a native ad loader for the admob_native unit. Each registration below is tried
        // separately, so one failure is only logged and the rest still run.
        t20 adLoaderBuilder = (t20) new d20(adClient, this, adUnitId, adapterFactory).a(this,
                false);
        VideoPlayerAdLoadedListener listener = new VideoPlayerAdLoadedListener(this);
        try {
            adLoaderBuilder.a(new ia0(listener));
        } catch (RemoteException e) {
            AdHelper.logWarning("Failed to add google native ad listener", e);
        }
        k.f.b.b.a.j videoOptions = new k.f.b.b.a.j.a().a();
        k.f.b.b.a.l.c.a optionsBuilder = new k.f.b.b.a.l.c.a();
        optionsBuilder.a = videoOptions;
        k.f.b.b.a.l.c nativeOptions = optionsBuilder.a();
        try {
            adLoaderBuilder.a(new zzpy(nativeOptions));
        } catch (RemoteException e) {
            AdHelper.logWarning("Failed to specify native ad options", e);
        }
        VideoPlayerAdListener videoPlayerAdListener = new VideoPlayerAdListener(this);
        try {
            adLoaderBuilder.a(new q10(videoPlayerAdListener));
        } catch (RemoteException e) {
            AdHelper.logWarning("Failed to set AdListener.", e);
        }
        k.f.b.b.a.b adLoader = null;
        try {
            adLoader = new k.f.b.b.a.b(this, adLoaderBuilder.a());
        } catch (RemoteException e) {
            AdHelper.logError("Failed to build AdLoader.", e);
        }
        // A request is sent only if the loader could be built; otherwise the failure is only
        // logged and no native ad is requested.
        if (adLoader != null) {
            adLoader.a(new k.f.b.b.a.c.a().a());
        }
        // These views belong to the dialog layout, so they are looked up on progressDialog and not
        // on the activity; downText is the view the progress callback writes.
        this.downText = (TextView) progressDialog.findViewById(R.id.down_txt);
        this.videoNameText = (TextView) progressDialog.findViewById(R.id.video_name);
        this.videoNameText.setText(App.currentVideo.getName());
        this.progressDialog.findViewById(R.id.bt_cancel).setOnClickListener(new VideoPlayerPlayClickListener(this));

    }

    // Formats a count with a k/M/B/T/P/E suffix from a thousand upwards.
    private static String convertCount(Number number) {
        char[] suffixes = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long value = number.longValue();
        double count = value;
        int exponent = (int) Math.floor(Math.log10(count));
        int base = exponent / 3;
        if (exponent >= 3 && base < 7) {
            return new DecimalFormat("#0.0").format(count / Math.pow(10.0, base * 3)) + suffixes[base];
        }
        return new DecimalFormat("#,##0").format(value);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player so playback stops once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }


    /**
     * The flag is stored before openImageSelector runs, because that method reads it to decide
     * whether to return early.
     */
    public void setSelectOneImage(boolean selectImage) {
        selectingOne = selectImage;
        openImageSelector();
    }
}
