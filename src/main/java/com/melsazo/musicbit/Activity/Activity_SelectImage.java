/*
 * Lets the user pick images from the device gallery, grouped by album, and sends each one through
 * a crop screen, saving the result into the app's working folder. In multi-image mode the number
 * of images allowed comes from the length of an "images" array in a JSON file found in that
 * folder, and the saved paths pile up in selectedPaths until they are passed on to video creation.
 * In single-image mode the one cropped path is returned to the caller and the activity closes.
 * startCrop stores the destination in the static cropOutputPath, and onActivityResult reads it
 * back when the crop screen returns with request code 203.
 */
package com.melsazo.musicbit.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsazo.musicbit.Model.Album_File;
import com.melsazo.musicbit.Model.Album_Folder;
import com.melsazo.musicbit.Utilities.App;
import com.melsazo.musicbit.cropper.CropImage;
import com.melsazo.musicbit.cropper.CropImageActivity;
import com.melsazo.musicbit.cropper.CropImageOptions;
import com.melsazo.musicbit.videostatusmaker.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.creation.AlbumLoader;
import app.creation.ItemActionListener;
import app.creation.NavigationActivity;
import app.ui.listeners.SelectImageAlbumSelectedListener;
import app.ui.listeners.SelectImageBackClickListener;
import app.ui.listeners.SelectImageNextClickListener;
import app.video.adapter.AlbumImageAdapter;
import app.video.adapter.SelectedImageAdapter;

import app.helper.AdHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import org.parceler.Parcels;

public class Activity_SelectImage extends NavigationActivity implements ItemActionListener {
    /**
     * Album names in the same order as albumFolders, so a spinner position is also an index into
     * albumFolders; entry 0 is "All Albums".
     */
    public ArrayList<String> albumNames;
    public AlbumImageAdapter gridAdapter;
    public Button doneButton;
    public ImageView backIcon;
    /**
     * Static so it survives between launching the crop screen and receiving its result; it holds
     * the path the cropped file will be moved to.
     */
    public static String cropOutputPath;
    public ArrayList<Album_Folder> albumFolders;
    public Spinner albumSpinner;
    public ArrayList<Album_File> currentFiles;
    public JSONObject imagesJson;
    /**
     * Cleared whenever a crop finishes, fails or is cancelled.
     */
    public boolean cropping;
    /**
     * Starts at -1 and, from the first crop on, holds the number of images already selected, which
     * becomes the number in the output file name.
     */
    public int imageIndex;
    /**
     * Stays 0 until ReadImageListTask has read the JSON file; while it is 0, multi-image startCrop
     * opens nothing.
     */
    public int imageLimit;
    public RecyclerView imageListView;
    public RecyclerView selectionRecyclerView;
    public SelectedImageAdapter selectionAdapter;
    public ArrayList<String> selectedPaths;
    public LinearLayout selectImagesLayout;
    public boolean selectingOneImage;
    public TextView imageCountText;
    public Handler handler3;
    /**
     * Length of the last saved output video in whole seconds, computed in setupRecyclers.
     */
    public static int videoDuration;

    public Activity_SelectImage() {
        this.albumNames = new ArrayList<String>();
        this.selectedPaths = new ArrayList<String>();
        this.cropping = false;
        this.selectingOneImage = false;
        this.handler3 = new Handler();
        this.albumFolders = new ArrayList<Album_Folder>();
        this.imageIndex = -1;
        this.currentFiles = new ArrayList<Album_File>();
    }

    /**
     * Chooses where the cropped file goes, then opens the crop screen. Replace mode, which only the
     * single-image mode takes, clears App.replaceImage here, so the next crop goes back to
     * numbered names.
     */
    public void startCrop(final Uri source) {
        // Replace mode writes the crop over App.selectedImagePath instead of choosing a new
        // numbered name.
        if (App.replaceImage && this.selectingOneImage) {
            App.replaceImage = false;
            cropOutputPath = String.valueOf(App.selectedImagePath);
        } else {
            // With two images already selected the index is 2 and the file is img_2.jpg, so the
            // files are numbered 0, 1, 2… in the order they were picked.
            this.imageIndex = this.selectedPaths.size();
            final String outputName = "img_" + this.imageIndex + ".jpg";
            Activity_SelectImage.cropOutputPath = AdHelper.getBaseDir(this) + AdHelper.folderName + File.separator + outputName;
        }
        // Single-image mode skips the limit check below and always opens the crop screen.
        if (this.selectingOneImage) {
            final CropImageOptions options = new CropImageOptions();
            options.outputQuality = 100;
            options.validate();
            options.validate();
            final Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            // Request code 203 is the value onActivityResult tests to handle a finished crop.
            this.startActivityForResult(intent, 203);
        } else {
            final int count = this.selectedPaths.size();
            // For example, with a limit of 5 and 5 paths already selected, or with the limit not
            // yet read (0), the method returns without opening the crop screen.
            if (this.imageLimit == 0 || this.imageLimit <= count) {
                return;
            }
            final CropImageOptions options = new CropImageOptions();
            options.outputQuality = 100;
            options.validate();
            options.validate();
            final Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            this.startActivityForResult(intent, 203);
        }
    }

    @Override
    public void openVideoCreating() {
        final Intent intent = new Intent(this, Activity_VideoCreating.class);
        // The selected paths go to video creation wrapped with Parcels under "imageArray"; an OK
        // result for request 1111 makes this activity finish as well.
        intent.putExtra("imageArray", Parcels.wrap(this.selectedPaths));
        this.startActivityForResult(intent, 1111);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Activity_SelectImage.this == null) {
                    throw null;
                }
            }
        } , 500);
    }

    public void setupRecyclers() {
        // The gallery is shown as a three-column grid, and the selected images as a horizontal
        // strip underneath.
        this.imageListView.setLayoutManager(new GridLayoutManager(this, 3));
        this.gridAdapter = new AlbumImageAdapter(this);
        this.imageListView.setAdapter(this.gridAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.selectionRecyclerView.setLayoutManager(layoutManager);
        this.selectionAdapter = new SelectedImageAdapter(this, this);
        this.selectionRecyclerView.setAdapter(this.selectionAdapter);
        try {
            // Integer division drops the fraction, so a 15750 ms video gives 15. If the file can't
            // be opened, create returns null, the resulting exception is caught, and videoDuration
            // keeps its previous value.
            final MediaPlayer player = MediaPlayer.create(this, Uri.parse(Activity_VideoPlayer.savedPath + "/output" + ".mp4"));
            Activity_SelectImage.videoDuration = Math.toIntExact(player.getDuration() / 1000);
            player.release();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When video creation reports success, this screen passes OK on to its own caller and
        // closes.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            this.finish();
        }
        if (resultCode == RESULT_OK && requestCode == 203) {
            Path targetPath = null;
            // The crop screen's result carries the URI of the cropped file, which is then moved to
            // cropOutputPath.
            final CropImage.ActivityResult result = (data != null) ? ((CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")) : null;
            final Uri uri = result.uri;
            try {
                // java.nio.file is only available from API 26; on older devices targetPath stays
                // null and the failure toast is shown.
                if (Build.VERSION.SDK_INT >= 26) {
                    final File target = new File(Activity_SelectImage.cropOutputPath);
                    if (target.exists()) {
                        // Files.move without REPLACE_EXISTING throws if the target already exists,
                        // so an earlier file at that path, such as a replaced image, is deleted
                        // first.
                        target.delete();
                    }
                    // If the move throws, targetPath stays null and the code below takes the
                    // failure branch.
                    targetPath = Files.move(Paths.get(uri.getPath()), Paths.get(Activity_SelectImage.cropOutputPath));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (targetPath != null) {
                this.cropping = false;
                if (Activity_SelectImage.cropOutputPath != null) {
                    AdHelper.scanFile(this, new File(Activity_SelectImage.cropOutputPath));
                    if (this.selectingOneImage) {
                        // Single-image mode returns the saved path under the "selected_image"
                        // extra.
                        final Intent returnIntent = new Intent();
                        returnIntent.putExtra("selected_image", Activity_SelectImage.cropOutputPath);
                        this.setResult(RESULT_OK, returnIntent);
                        this.finish();
                    } else {
                        this.selectedPaths.add(Activity_SelectImage.cropOutputPath);
                        this.selectionAdapter.updatePaths(this.selectedPaths);
                        // With 3 of 5 images chosen the counter reads "Selected images : (3/5)".
                        this.imageCountText.setText("Selected images : (" + this.selectedPaths.size() + "/" + this.imageLimit + ")");
                    }
                }
            } else {
                Toast.makeText(this, "Failed to Crop File.", Toast.LENGTH_SHORT).show();
            }
        }
        // Clears the crop-in-progress flag for a cancelled or failed crop.
        if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE || resultCode == RESULT_CANCELED) {
            this.cropping = false;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back action never runs; this screen is closed only
        // because the task is cleared.
        final Intent backToActivity = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK clears the task.
        backToActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(backToActivity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_selectimage);
        this.albumSpinner = (Spinner)this.findViewById(R.id.spinner_Album);
        this.imageListView = (RecyclerView)this.findViewById(R.id.imageList_RecyclerView);
        this.selectImagesLayout = (LinearLayout)this.findViewById(R.id.selectImages_LinearLayout);
        this.selectionRecyclerView = (RecyclerView)this.findViewById(R.id.imageSelection_RecyclerView);
        this.doneButton = (Button)this.findViewById(R.id.img_done);
        doneButton.setOnClickListener(new SelectImageNextClickListener(this));
        this.imageCountText = (TextView)this.findViewById(R.id.imageCount_TextView);
        this.backIcon = (ImageView)this.findViewById(R.id.img_iconback);
        backIcon.setOnClickListener(new SelectImageBackClickListener(this));
        // The caller chooses the mode through the "SelectingOneImage" extra, which defaults to
        // multi-image.
        this.selectingOneImage = this.getIntent().getBooleanExtra("SelectingOneImage", false);
        if (this.selectingOneImage) {
            // Single-image mode hides the selection strip and never reads the image limit.
            this.selectImagesLayout.setVisibility(View.GONE);
        } else {
            // Reads the image limit off the main thread; the counter text is filled in once the
            // read is done.
            new ReadImageListTask(null).execute((Object[])new Void[0]);
        }
        // Must run before the album loading below, because it creates gridAdapter, which is given
        // the first album's files at the end of this method.
        setupRecyclers();
        final AlbumLoader loader = new AlbumLoader();
        loader.activity = this;
        // Groups the images by bucket name, while every image is also added to the "All Albums"
        // folder, so each image appears in two folders.
        final HashMap<String, Album_Folder> folderMap = new HashMap<>();
        final Album_Folder allFolder = new Album_Folder();
        allFolder.setIs_Checked(true);
        allFolder.setName("All Albums");
        final Cursor cursor = loader.activity.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AlbumLoader.PROJECTION, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns are read by position, so indexes 0 to 6 depend on the order of
                // AlbumLoader.PROJECTION.
                final String path = cursor.getString(0);
                final String bucketName = cursor.getString(1);
                final String mimeType = cursor.getString(2);
                final long addDate = cursor.getLong(3);
                final float latitude = cursor.getFloat(4);
                final float longitude = cursor.getFloat(5);
                final long size = cursor.getLong(6);
                final Album_File albumFile = new Album_File();
                // Every entry from this query is tagged with media type 1.
                albumFile.setMediaType(1);
                albumFile.setPath(path);
                albumFile.setBucketName(bucketName);
                albumFile.setMimeType(mimeType);
                albumFile.setAddDate(addDate);
                albumFile.setLatitude(latitude);
                albumFile.setLongitude(longitude);
                albumFile.setSize(size);
                allFolder.addAlbumFile(albumFile);
                // Images that share a bucket name are added to one folder; a new folder is created
                // only for the first image of a bucket.
                final Album_Folder existingFolder = folderMap.get(bucketName);
                if (existingFolder != null) {
                    existingFolder.addAlbumFile(albumFile);
                    continue;
                }
                final Album_Folder newFolder = new Album_Folder();
                newFolder.setName(bucketName);
                newFolder.addAlbumFile(albumFile);
                folderMap.put(bucketName, newFolder);
            }
            cursor.close();
        }
        final ArrayList<Album_Folder> folders = new ArrayList<>();
        // Each folder's files are sorted by Album_File's natural ordering.
        Collections.sort(allFolder.getAlbumFiles());
        folders.add(allFolder);
        // HashMap iteration order is not defined, so after "All Albums", which always comes first,
        // the buckets appear in no fixed order.
        for (final Map.Entry<String, Album_Folder> entry : folderMap.entrySet()) {
            final Album_Folder folder = entry.getValue();
            Collections.sort(folder.getAlbumFiles());
            folders.add(folder);
        }
        this.albumFolders = folders;
        for (int i = 0; i < this.albumFolders.size(); ++i) {
            this.albumNames.add(this.albumFolders.get(i).getName());
        }
        // allFolder is always added, so this list holds at least one name even when the query
        // finds no images.
        if (this.albumNames.size() > 0) {
            this.albumSpinner.setPrompt(this.albumNames.get(0));
            final ArrayAdapter<String> albumFilesAdapter = new ArrayAdapter<String>(this, R.layout.adapter_spinner, this.albumNames);
            albumFilesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.albumSpinner.setAdapter(albumFilesAdapter);
            // The grid opens on "All Albums"; SelectImageAlbumSelectedListener takes over when the
            // spinner selection changes.
            this.currentFiles = this.albumFolders.get(0).getAlbumFiles();
            this.gridAdapter.albums = this.currentFiles;
            this.gridAdapter.notifyDataSetChanged();
            this.albumSpinner.setOnItemSelectedListener(new SelectImageAlbumSelectedListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on handler3 so it can't run after the activity is gone.
        this.handler3.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHolderSelected(RecyclerView.ViewHolder holder) {}

    /**
     * Scans the app folder for any file whose name contains "python", parses it as JSON and sets
     * imageLimit to the length of its "images" array. If several files match, the last one parsed
     * wins, and a file that fails to read or parse leaves the limit unchanged.
     */
    public class ReadImageListTask extends AsyncTask {
        public ReadImageListTask(SelectImageNextClickListener listener) {}

        @Override
        public Object doInBackground(final Object[] array) {
            final String folderName = AdHelper.folderName;
            final File folder = new File(AdHelper.getBaseDir(Activity_SelectImage.this) + folderName);
            if (folder.exists()) {
                for (final File file : folder.listFiles()) {
                    if (file.getName().contains("python")) {
                        try {
                            Activity_SelectImage.this.imagesJson = new JSONObject(AdHelper.readFileText(file.getAbsolutePath()));
                            final JSONArray imagesArray = Activity_SelectImage.this.imagesJson.getJSONArray("images");
                            Activity_SelectImage.this.imageLimit = imagesArray.length();
                        } catch (Throwable t) {}
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(final Object o) {
            // Runs on the main thread once the scan is done, so the counter shows, for example,
            // "Selected images : (0/4)".
            Activity_SelectImage.this.imageCountText.setText("Selected images : (0/" + Activity_SelectImage.this.imageLimit + ")");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
