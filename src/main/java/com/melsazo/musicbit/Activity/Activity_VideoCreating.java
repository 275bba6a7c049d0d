/*
 * Loads a template project from a folder, builds an FFmpeg-style argument list from the project's
 * JSON and the chosen images, and hands that list to a shared encoder instance while a progress
 * dialog is shown. onCreate sets up the views, ads, dialogs, encoder and image strip, then starts
 * LoadProjectTask. The task reads the project JSON off the UI thread and, once done, starts the
 * first render if image paths were passed in. onActivityResult puts a picked, cropped or edited
 * image at selectedImageIndex and renders again. projectJson, templateImages and
 * selectedImagePaths are shared across these steps, so the task must finish before
 * executeVideoCreation can succeed.
 */
package com.melsazo.musicbit.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.adapter.SelectedImageAdapter;
import app.creation.ItemActionListener;
import app.creation.NavigationActivity;
import app.creation.SwipeItemCallback;
import app.ui.listeners.VideoCreatingAdCallback;
import app.ui.listeners.VideoCreatingAdListener;
import app.ui.listeners.VideoCreatingAdLoadedListener;
import app.ui.listeners.VideoCreatingCallback;
import app.ui.listeners.VideoCreatingDialogClickListener;
import app.ui.listeners.VideoCreatingDismissClickListener;
import app.ui.listeners.VideoCreatingExitClickListener;
import app.ui.listeners.VideoCreatingExportClickListener;
import app.ui.listeners.VideoCreatingInterstitialListener;
import app.ui.listeners.VideoCreatingListener;
import app.ui.listeners.VideoCreatingNativeAdListener;
import app.ui.listeners.VideoCreatingPlayToggleListener;
import app.ui.listeners.VideoCreatingProgressListener;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.internal.ads.zzpy;
import com.melsazo.musicbit.Model.WhatsNew_Object;
import com.melsazo.musicbit.Model.json_arraydata;
import com.melsazo.musicbit.Utilities.App;
import com.melsazo.musicbit.videostatusmaker.R;
import com.yalantis.ucrop.UCropActivity;

import app.helper.AdHelper;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import k.f.b.b.a.l.i_2;
import k.f.b.b.e.a.d20;
import k.f.b.b.e.a.ia0;
import k.f.b.b.e.a.j20;
import k.f.b.b.e.a.q10;
import k.f.b.b.e.a.t20;
import k.f.b.b.e.a.y10;
import k.f.b.b.e.a.zf0;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives drag requests from the image strip through ItemActionListener and hands each selected
 * holder to the touch helper attached in onCreate.
 */
public class Activity_VideoCreating extends NavigationActivity implements ItemActionListener {
    public static String selectedImagePath;

    /**
     * Callbacks posted to these three handlers are dropped in onDestroy so none run after the
     * activity is gone.
     */
    public Handler uiHandler;
    public Handler timerHandler;
    public Handler playHandler;
    /**
     * Reset to false in openSavedVideo just before the saved-video screen opens.
     */
    public boolean isSaving;
    public String audioPath;
    /**
     * Used only when audioPath is also non-empty; it is then emitted as "-ss" plus this value just
     * before the audio input.
     */
    public String seekTime;
    /**
     * Rebuilt from the current time at the start of every executeVideoCreation call and added as
     * the last argument.
     */
    public String outputFileName;
    /**
     * Filled by LoadProjectTask and read in order by executeVideoCreation; each entry adds a
     * prefix, a label or path, and a postfix to the arguments.
     */
    public ArrayList<WhatsNew_Object> templateImages;
    /**
     * Appended to on every render, so entries from earlier runs stay in the list.
     */
    public ArrayList<json_arraydata> templateStaticInputs;
    /**
     * The empty list set here is replaced in onCreate by the list unwrapped from the "imageArray"
     * extra.
     */
    public ArrayList<String> selectedImagePaths;
    public JSONObject projectJson;
    public int videoDuration;
    /**
     * Position in selectedImagePaths that the next picked, cropped or edited image replaces; it
     * starts at 0.
     */
    public int selectedImageIndex;
    public Dialog backDialog;
    public boolean isPlaying;
    public String projectFolderName;
    public i_2 nativeAd;
    public k.e.a.a.d ffmpegInstance;
    public ItemTouchHelper swipeTouchHelper;
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    public RecyclerView imageSelectionRecycler;
    public TextView progressText;
    public Dialog creatingDialog;
    public ImageView backIcon;
    public ImageView playIcon;
    public JzvdStd videoView;
    public RelativeLayout videoPlayerLayout;
    public RelativeLayout playLayout;
    public Button nextButton;
    /**
     * Passed to the saved-video screen under the "saved_file_path" extra.
     */
    public String savedFilePath;
    public File projectDir;
    public String tempName;
    public SelectedImageAdapter imageListAdapter;
    /**
     * Set only when the project folder contains a file named exactly "output.mp4".
     */
    public String outputVideoPath;

    @Override
    public void onHolderSelected(RecyclerView.ViewHolder holder) {
        // ItemTouchHelper then moves the row under the finger, and SwipeItemCallback reports the
        // move to the adapter.
        this.swipeTouchHelper.startDrag(holder);
    }


    /**
     * Reads the project files on a background thread; onPostExecute then runs on the UI thread to
     * update the strip and start the first render.
     */
    public class LoadProjectTask extends AsyncTask<Void, Void, Void> {
        private LoadProjectTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            Activity_VideoCreating activity = Activity_VideoCreating.this;
            activity.projectFolderName = AdHelper.folderName;
            // Copies the static values from the helper and the previous screen at run time, so
            // they must be set before this task starts.
            activity.videoDuration = Activity_SelectImage.videoDuration;

            StringBuilder sb = new StringBuilder();
            sb.append(AdHelper.getBaseDir(Activity_VideoCreating.this));
            sb.append(Activity_VideoCreating.this.projectFolderName);

            activity.projectDir = new File(sb.toString());
            // If the folder is missing, projectJson stays null, and the next render fails inside
            // its catch with the failure toast.
            if (Activity_VideoCreating.this.projectDir.exists()) {
                for (File file : activity.projectDir.listFiles()) {
                    // The name must match exactly. Any other file whose name contains "python" is
                    // read as project JSON.
                    if (file.getName().equals("output.mp4")) {
                        activity.outputVideoPath = file.getAbsolutePath();
                    } else if (file.getName().contains("python")) {
                        try {
                            String readFileText = AdHelper.readFileText(file.getAbsolutePath());

                            // If several files match, each one is parsed in turn. projectJson
                            // keeps the last, while templateImages accumulates images from all of
                            // them.
                            activity.projectJson = new JSONObject(readFileText);
                            // Each image's path is built from the base dir, the project folder, a
                            // separator and its "name". Missing keys or bad JSON stop the loop,
                            // leaving templateImages with the entries added so far.
                            JSONArray images = Activity_VideoCreating.this.projectJson.getJSONArray("images");
                            for (int i = 0; i < images.length(); i++) {
                                JSONObject image = images.getJSONObject(i);
                                StringBuilder dirBuilder = new StringBuilder();
                                dirBuilder.append(AdHelper.getBaseDir(Activity_VideoCreating.this));
                                dirBuilder.append(AdHelper.folderName);
                                dirBuilder.append(File.separator);
                                String string = image.getString("name");
                                StringBuilder pathBuilder = new StringBuilder();
                                pathBuilder.append(dirBuilder.toString());
                                pathBuilder.append(string);
                                String imagePath = pathBuilder.toString();
                                Activity_VideoCreating.this.templateImages.add(new WhatsNew_Object(image.getString("name"), image.getInt("w"), image.getInt("h"), imagePath, image.getJSONArray("prefix"), image.getJSONArray("postfix")));
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Failures while building these objects are swallowed, so the render step below still
            // runs.
            Activity_VideoCreating activity = Activity_VideoCreating.this;
            try {
                new k.f.b.a.b.b(new k.f.b.a.b.a(new VideoCreatingListener(activity)));
            } catch (Exception ignored) {
            }
            // With no incoming images nothing is rendered yet; the first render then waits for an
            // image result in onActivityResult.
            if (Activity_VideoCreating.this.selectedImagePaths.size() > 0) {
                imageListAdapter.updatePaths(selectedImagePaths);
                // Stops any playing preview before the output is rebuilt; every path that calls
                // executeVideoCreation does this first.
                Jzvd.releaseAllVideos();
                Activity_VideoCreating.this.executeVideoCreation();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * videoDuration starts at 23 until LoadProjectTask replaces it with
     * Activity_SelectImage.videoDuration. Empty strings mean "not set"; an empty audioPath selects
     * the no-audio arguments.
     */
    public Activity_VideoCreating() {
        this.templateImages = new ArrayList<>();
        this.templateStaticInputs = new ArrayList<>();
        this.selectedImagePaths = new ArrayList<>();
        this.selectedImageIndex = 0;
        this.isPlaying = true;
        this.videoDuration = 23;
        this.audioPath = "";
        this.seekTime = "";
        this.outputFileName = "";
        this.projectFolderName = "";
        this.isSaving = false;
        this.tempName = "";
        // A no-argument Handler binds to the looper of the thread that builds the activity.
        this.uiHandler = new Handler();
        this.timerHandler = new Handler();
        this.playHandler = new Handler();
    }

    // Replaces the template placeholders with the FFmpeg filter keywords
    public final String expandTokens(String text) {
        // Each token includes its closing brace, so "{pythono}" and "{pythonz}" never match inside
        // one another. Every occurrence is replaced; for example "-{pythoncomplex}" becomes
        // "-filter_complex" and "[a]{pythonmerge}" becomes "[a]alphamerge".
        String mergeToken = "{pythonmerge}";
        String complexToken = "{pythoncomplex}";
        String overlayToken = "{pythono}";
        String zoomToken = "{pythonz}";
        String fadeToken = "{pythonf}";
        return text.replace(complexToken, "filter_complex").replace(mergeToken, "alphamerge").replace(overlayToken, "overlay").replace(zoomToken, "zoom").replace(fadeToken, "fade");
    }

    @Override
    public void openSavedVideo() {
        isSaving = false;
        Intent intent = new Intent(Activity_VideoCreating.this, Activity_SaveVideo.class);
        intent.putExtra("saved_file_path", savedFilePath);
        // Request code 1002 is checked first in onActivityResult, where a RESULT_OK from this
        // screen finishes this activity.
        startActivityForResult(intent, 1002);
    }

    public void executeVideoCreation() {
        StringBuilder sb = new StringBuilder();
        sb.append(AdHelper.getOutputDir(Activity_VideoCreating.this));
        // The pattern uses a 12-hour hour plus the AM/PM marker, so the name changes once per
        // second; two runs in the same second produce the same output name.
        sb.append(new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        sb.append(".mp4");
        outputFileName = sb.toString();

        ArrayList<String> arrayList = new ArrayList<>();
        try {

            // Every key read from projectJson below ("e", "static_inputs", "m", "r" or "i", "n",
            // "g", "c", "o", "d", "s") must exist, or getJSONArray throws and the catch at the end
            // drops the whole run with a toast. In that case no arguments are sent and the creating
            // dialog never appears.
            final JSONArray e = projectJson.getJSONArray("e");

            if (e.length() != 0) {
                for (int i = 0; i < e.length(); i++) {
                    // Template arguments go through expandTokens; image and static input paths do
                    // not.
                    arrayList.add(expandTokens(e.getString(i)));
                }
            }
            // Per image the order is fixed: its prefix, then its label (or its path when the
            // label is null), then its postfix. Changing this order moves arguments relative to the
            // template's filter strings.
            for (int j = 0; j < templateImages.size(); j++) {
                // Example: a prefix ["-loop","1","-i"], a null label and an empty postfix add
                // "-loop", "1", "-i" and then the image path.
                if (templateImages.get(j).getPrefix().length() != 0) {
                    for (int k = 0; k < templateImages.get(j).getPrefix().length(); k++) {
                        arrayList.add(expandTokens(templateImages.get(j).getPrefix().getString(k)));
                    }
                }
                // A null label means the full file path is used as the argument in its place.
                if (templateImages.get(j).getLabel() == null) {
                    arrayList.add(templateImages.get(j).getPath());
                } else {
                    arrayList.add(templateImages.get(j).getLabel());
                }
                if (templateImages.get(j).getPostfix().length() != 0) {
                    for (int k = 0; k < templateImages.get(j).getPostfix().length(); k++) {
                        arrayList.add(expandTokens(templateImages.get(j).getPostfix().getString(k)));
                    }
                }
            }
            JSONArray staticInputs = projectJson.getJSONArray("static_inputs");
            for (int i = 0; i < staticInputs.length(); i++) {
                JSONObject input = staticInputs.getJSONObject(i);
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(AdHelper.getBaseDir(Activity_VideoCreating.this));
                pathBuilder.append(projectFolderName);
                pathBuilder.append(File.separator);
                pathBuilder.append(input.getString("name"));
                // The path is built as base dir, project folder, separator and the entry's "name",
                // the same way the image paths are.
                json_arraydata inputData = new json_arraydata(input.getString("name"), pathBuilder.toString(), input.getJSONArray("prefix"), input.getJSONArray("postfix"));
                templateStaticInputs.add(inputData);
                // get(i) matches the entry just added only while templateStaticInputs was empty
                // before this loop. The list is never cleared here, so a second run appends after
                // the first run's entries.
                if (templateStaticInputs.get(i).getPostfix().length() != 0) {
                    for (int k = 0; k < templateStaticInputs.get(i).getPostfix().length(); k++) {
                        arrayList.add(expandTokens(templateStaticInputs.get(i).getPostfix().getString(k)));
                    }
                }
                // Static inputs use the reverse order of the image loop: postfix, then path, then
                // prefix.
                arrayList.add(templateStaticInputs.get(i).getPath());
                if (templateStaticInputs.get(i).getPrefix().length() != 0) {
                    for (int k = 0; k < templateStaticInputs.get(i).getPrefix().length(); k++) {
                        arrayList.add(expandTokens(templateStaticInputs.get(i).getPrefix().getString(k)));
                    }
                }
            }
            // The watermark input is added on every run. Its path is base dir, separator and a
            // string resource, with no project folder, unlike the image paths.
            arrayList.add("-i");
            StringBuilder watermarkPath = new StringBuilder();
            watermarkPath.append(AdHelper.getBaseDir(Activity_VideoCreating.this));
            watermarkPath.append(File.separator);
            watermarkPath.append(getString(R.string.watermark_image));
            arrayList.add(watermarkPath.toString());
            // With audio, the output gets "-ss", seekTime, "-i", audioPath, or only "-i",
            // audioPath when seekTime is empty. Placed before "-i", "-ss" seeks within that input.
            if (!audioPath.equals("")) {
                if (!seekTime.equals("")) {
                    arrayList.add("-ss");
                    arrayList.add(seekTime);
                }
                arrayList.add("-i");
                arrayList.add(audioPath);
            }
            final JSONArray m = projectJson.getJSONArray("m");
            if (m.length() != 0) {
                for (int i = 0; i < m.length(); i++) {
                    arrayList.add(expandTokens(m.getString(i)));
                }
            }

            // The audio choice decides the source of this group: "r" when there is no audio, "i"
            // when there is. Only the chosen key has to exist in the JSON.
            if (audioPath.equals("")) {
                JSONArray r = projectJson.getJSONArray("r");
                if (r.length() != 0) {
                    for (int i = 0; i < r.length(); i++) {
                        arrayList.add(expandTokens(r.getString(i)));
                    }
                }
            } else {
                JSONArray audioArgs = projectJson.getJSONArray("i");
                if (audioArgs.length() != 0) {
                    for (int i = 0; i < audioArgs.length(); i++) {
                        arrayList.add(expandTokens(audioArgs.getString(i)));
                    }
                }
            }
            final JSONArray n = projectJson.getJSONArray("n");
            if (n.length() != 0) {
                for (int i = 0; i < n.length(); i++) {
                    arrayList.add(expandTokens(n.getString(i)));
                }
            }
            JSONArray g = projectJson.getJSONArray("g");
            if (g.length() != 0) {
                for (int i = 0; i < g.length(); i++) {
                    arrayList.add(expandTokens(g.getString(i)));
                }
            }
            JSONArray c = projectJson.getJSONArray("c");
            if (c.length() != 0) {
                for (int i = 0; i < c.length(); i++) {
                    arrayList.add(expandTokens(c.getString(i)));
                }
            }
            // "o" is read only when audio is present, so templates used without audio need not
            // contain it.
            if (!audioPath.equals("")) {
                final JSONArray o = projectJson.getJSONArray("o");
                if (o.length() != 0) {
                    for (int i = 0; i < o.length(); i++) {
                        arrayList.add(expandTokens(o.getString(i)));
                    }
                }
            }
            final JSONArray d = projectJson.getJSONArray("d");
            if (d.length() != 0) {
                for (int i = 0; i < d.length(); i++) {
                    arrayList.add(expandTokens(d.getString(i)));
                }
            }
            final JSONArray s = projectJson.getJSONArray("s");
            if (s.length() != 0) {
                for (int i = 0; i < s.length(); i++) {
                    arrayList.add(expandTokens(s.getString(i)));
                }
            }
            // "-c:a copy" is added only when no separate audio input was given.
            if (audioPath.equals("")) {
                arrayList.add("-c:a");
                arrayList.add("copy");
            }
            // The global-header flags and the output name always close the list, after every
            // template group.
            arrayList.add("-flags");
            arrayList.add("+global_header");
            arrayList.add(outputFileName);
            // The array is sized to the list, so toArray fills it in place instead of allocating
            // another.
            final String[] args = new String[arrayList.size()];
            // When the encoder refuses the run (k.e.a.a.k.a, e.g. one is still going), a toast
            // shows instead of the creating dialog, which nothing would dismiss.
            try {
                // The progress listener receives this activity, which it uses for callbacks during
                // the run.
                ffmpegInstance.a(arrayList.toArray(args), new VideoCreatingProgressListener(Activity_VideoCreating.this));
            } catch (k.e.a.a.k.a refused) {
                Toast.makeText(Activity_VideoCreating.this, "Failed to Create Video.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog was made non-cancelable in onCreate, so it stays up until some code
            // dismisses it.
            creatingDialog.show();
            Jzvd.releaseAllVideos();
        } catch (Exception failure) {
            Toast.makeText(Activity_VideoCreating.this, "Failed to Create Video.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When the saved-video screen returns RESULT_OK, this screen finishes with the same
        // result, which closes the flow back to its caller.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // All other results are ignored unless RESULT_OK, so a cancelled pick, crop or edit leaves
        // the list unchanged.
        if (resultCode == RESULT_OK) {
            // Code 1 is a picked image; it goes to the crop screen, writing to the output dir as
            // "image" plus the index plus ".png", for example "image2.png" when selectedImageIndex
            // is 2.
            if (requestCode == 1) {
                Uri data = intent.getData();
                if (data == null) {
                    Toast.makeText(Activity_VideoCreating.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(AdHelper.getOutputDir(Activity_VideoCreating.this));
                    sb.append("image");
                    sb.append(String.valueOf(selectedImageIndex));
                    sb.append(".png");
                    Uri parse = Uri.parse(sb.toString());
                    Intent cropIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", data);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", parse);
                    cropIntent.setClass(Activity_VideoCreating.this, UCropActivity.class);
                    cropIntent.putExtras(bundle);
                    // Code 69 is the crop result, handled in the branch below.
                    startActivityForResult(cropIntent, 69);
                }
            } else if (requestCode == 69) {
                Uri outputUri = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (outputUri != null) {
                    String path = outputUri.getPath();
                    // The cropped file is scanned through the helper before it is used in the next
                    // render.
                    AdHelper.scanFile(Activity_VideoCreating.this, new File(path));
                    // When the list is empty or holds null at the index, the new path is appended;
                    // otherwise it replaces that entry. For example [a, b] with index 1 becomes
                    // [a, path].
                    if (selectedImagePaths.size() <= 0 || selectedImagePaths.get(selectedImageIndex) == null) {
                        selectedImagePaths.add(path);
                    } else {
                        selectedImagePaths.remove(selectedImageIndex);
                        selectedImagePaths.add(selectedImageIndex, path);
                    }
                    imageListAdapter.updatePaths(selectedImagePaths);
                    Jzvd.releaseAllVideos();
                    executeVideoCreation();
                }
            } else if (requestCode == 18) {
                // Code 18 always replaces the entry at the index with the path the editing screen
                // left in its static field; it does not check for an empty list like the other
                // branches.
                selectedImagePaths.remove(selectedImageIndex);
                selectedImagePaths.add(selectedImageIndex, Activity_ImageEditing.savedImagePath);
                imageListAdapter.updatePaths(selectedImagePaths);
                Jzvd.releaseAllVideos();
                executeVideoCreation();
            } else if (requestCode == 21) {
                // Code 21 carries the new path in the "selected_image" extra and uses the same
                // append-or-replace rule as the crop result.
                String stringExtra = intent.getStringExtra("selected_image");
                if (selectedImagePaths.size() <= 0 || selectedImagePaths.get(selectedImageIndex) == null) {
                    selectedImagePaths.add(stringExtra);
                } else {
                    selectedImagePaths.remove(selectedImageIndex);
                    selectedImagePaths.add(selectedImageIndex, stringExtra);
                }
                imageListAdapter.updatePaths(selectedImagePaths);
                Jzvd.releaseAllVideos();
                executeVideoCreation();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly. It stops playback and shows the confirm
        // dialog whose buttons are wired in onCreate.
        Jzvd.releaseAllVideos();
        backDialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity__video_creating);
        // Keeps the display awake while a render runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressDialog = new ProgressDialog(Activity_VideoCreating.this);
        // This dialog is only configured here; it is not shown anywhere in this class.
        progressDialog.setMessage("Showing Ads");
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(new VideoCreatingInterstitialListener(Activity_VideoCreating.this));

        // The interstitial starts loading at once, and its listener receives this activity.
        interstitialAd.loadAd();

        nextButton = findViewById(R.id.img_next);
        videoPlayerLayout = findViewById(R.id.rl_video_player);
        videoView = findViewById(R.id.video_view);
        playIcon = findViewById(R.id.img_play);
        playLayout = findViewById(R.id.relativeLayout);
        imageSelectionRecycler = findViewById(R.id.imageSelection_RecyclerView);
        backIcon = findViewById(R.id.img_iconback);
        nextButton.setOnClickListener(new VideoCreatingExportClickListener(Activity_VideoCreating.this));
        playLayout.setOnClickListener(new VideoCreatingPlayToggleListener(Activity_VideoCreating.this));
        backIcon.setOnClickListener(new VideoCreatingDialogClickListener(Activity_VideoCreating.this));

        // Replaces the constructor's empty list; LoadProjectTask later checks its size to decide
        // whether to render.
        selectedImagePaths = org.parceler.Parcels.unwrap(getIntent().getParcelableExtra("imageArray"));
        try {
            App.currentVideo.getVideo_url();
        } catch (Exception ignored) {
        }

        creatingDialog = new Dialog(this);
        creatingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        creatingDialog.setContentView(R.layout.dialog_creatingvideo);
        // Not cancelable, so the back key does not close it during a render.
        creatingDialog.setCancelable(false);
        // The text view inside the creating dialog, kept as a field for other code to update.
        progressText = creatingDialog.findViewById(R.id.txt_progress);

        String adUnitId = getResources().getString(R.string.admob_native);
        AdHelper.checkNotNull(this, "context cannot be null");
        y10 adClient = j20.a.a_6;
        zf0 adapterCreator = new zf0();
        // The native ad for the main screen is built in steps; a RemoteException at any step is
        // logged and the remaining steps still run.
        t20 adLoaderBuilder = (t20) new d20(adClient, this, adUnitId, adapterCreator).a(this, false);
        VideoCreatingNativeAdListener videoCreatingNativeAdListener = new VideoCreatingNativeAdListener(Activity_VideoCreating.this);
        try {
            adLoaderBuilder.a(new ia0(videoCreatingNativeAdListener));
        } catch (RemoteException e) {
            AdHelper.logError("Failed to add google native ad listener", e);
        }

        k.f.b.b.a.j videoOptions = new k.f.b.b.a.j.a().a();
        k.f.b.b.a.l.c.a optionsBuilder = new k.f.b.b.a.l.c.a();
        optionsBuilder.a = videoOptions;
        k.f.b.b.a.l.c adOptions = optionsBuilder.a();
        try {
            adLoaderBuilder.a(new zzpy(adOptions));
        } catch (RemoteException e) {
            AdHelper.logError("Failed to specify native ad options", e);
        }

        VideoCreatingAdCallback videoCreatingAdCallback = new VideoCreatingAdCallback(Activity_VideoCreating.this);
        try {
            adLoaderBuilder.a(new q10(videoCreatingAdCallback));
        } catch (RemoteException e) {
            AdHelper.logError("Failed to set AdListener.", e);
        }
        k.f.b.b.a.b adLoader;
        try {
            // If the loader cannot be built it stays null and no ad request is sent.
            adLoader = new k.f.b.b.a.b(this, adLoaderBuilder.a());
        } catch (RemoteException e) {
            AdHelper.logWarning("Failed to build AdLoader.", e);
            adLoader = null;
        }
        if (adLoader != null) {
            adLoader.a(new k.f.b.b.a.c.a().a());
        }

        backDialog = new Dialog(this);
        backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window shows only the layout's own background.
        backDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backDialog.setContentView(R.layout.dialog_goback);
        backDialog.setCancelable(false);

        // A second, independent native ad loader for the back dialog, built the same way but with
        // its own listeners.
        String backAdUnitId = getResources().getString(R.string.admob_native);
        AdHelper.checkNotNull(Activity_VideoCreating.this, "context cannot be null");
        y10 backAdClient = j20.a.a_6;
        zf0 backAdapterCreator = new zf0();
        t20 backLoaderBuilder = (t20) new d20(backAdClient, Activity_VideoCreating.this, backAdUnitId, backAdapterCreator).a(Activity_VideoCreating.this, false);
        VideoCreatingAdLoadedListener videoCreatingAdLoadedListener = new VideoCreatingAdLoadedListener(Activity_VideoCreating.this);
        try {
            backLoaderBuilder.a(new ia0(videoCreatingAdLoadedListener));
        } catch (RemoteException e) {
            AdHelper.logError("Failed to add google native ad listener", e);
        }

        k.f.b.b.a.j backVideoOptions = new k.f.b.b.a.j.a().a();
        k.f.b.b.a.l.c.a backOptionsBuilder = new k.f.b.b.a.l.c.a();
        backOptionsBuilder.a = backVideoOptions;
        k.f.b.b.a.l.c backAdOptions = backOptionsBuilder.a();
        try {
            backLoaderBuilder.a(new zzpy(backAdOptions));
        } catch (RemoteException e) {
            AdHelper.logError("Failed to specify native ad options", e);
        }

        VideoCreatingAdListener videoCreatingAdListener = new VideoCreatingAdListener(Activity_VideoCreating.this);
        try {
            backLoaderBuilder.a(new q10(videoCreatingAdListener));
        } catch (RemoteException e) {
            AdHelper.logError("Failed to set AdListener.", e);
        }
        k.f.b.b.a.b backAdLoader;
        try {
            backAdLoader = new k.f.b.b.a.b(Activity_VideoCreating.this, backLoaderBuilder.a());
        } catch (RemoteException e) {
            AdHelper.logWarning("Failed to build AdLoader.", e);
            backAdLoader = null;
        }
        if (backAdLoader != null) {
            backAdLoader.a(new k.f.b.b.a.c.a().a());
        }

        // Cancel and yes each get a listener that holds this activity.
        backDialog.findViewById(R.id.bt_cancel).setOnClickListener(new VideoCreatingDismissClickListener(Activity_VideoCreating.this));
        backDialog.findViewById(R.id.bt_yes).setOnClickListener(new VideoCreatingExitClickListener(Activity_VideoCreating.this));
        // The instance lives in a static field and is built once with the application context, so
        // later activities reuse it instead of creating their own.
        if (k.e.a.a.d.a_4 == null) {
            k.e.a.a.d.a_4 = new k.e.a.a.d(getApplicationContext());
        }
        ffmpegInstance = k.e.a.a.d.a_4;
        // If the load fails, nothing is logged, and later runs go through the same instance anyway.
        try {
            // The callback receives this activity; a failure of this call is swallowed, and the
            // render code below still uses the same instance.
            ffmpegInstance.a(new VideoCreatingCallback(Activity_VideoCreating.this));
        } catch (k.e.a.a.k.b ignored) {
        }

        // Lays the selected images out in one horizontal row, in normal order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        imageSelectionRecycler.setLayoutManager(linearLayoutManager);

        imageListAdapter = new SelectedImageAdapter(Activity_VideoCreating.this, Activity_VideoCreating.this);
        imageSelectionRecycler.setAdapter(imageListAdapter);
        // The touch helper uses the adapter through SwipeItemCallback and is attached to the list,
        // which is what makes startDrag in onHolderSelected work.
        swipeTouchHelper = new ItemTouchHelper(new SwipeItemCallback(imageListAdapter));
        swipeTouchHelper.attachToRecyclerView(imageSelectionRecycler);
        // Started last, because its onPostExecute uses imageListAdapter, and the render it may
        // start uses the encoder instance and creatingDialog set above.
        new LoadProjectTask().execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        playHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any playing preview is released whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
