/*
 * Robolectric tests for the screen that turns the user's chosen images into a video from the
 * sunrise template. setUp fetches and unzips the template into the app's base directory, registers
 * its real length with ShadowMediaPlayer, sets static fields before any activity is built, and
 * writes three solid-colour images plus the watermark. Each test builds the activity through
 * launch, which passes image paths made by paths, and usually blocks in waitForRender until the
 * render has finished and the player holds the output. Frames and lengths of the output are
 * checked by running ffmpeg and ffprobe as external processes, and a frame's centre pixel is
 * matched to the nearest of the four test colours.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;
import com.melsazo.musicbit.Activity.Activity_SelectImage;
import com.melsazo.musicbit.Activity.Activity_VideoCreating;
import com.melsazo.musicbit.Activity.Activity_VideoPlayer;
import com.melsazo.musicbit.cropper.CropImage;
import com.melsazo.musicbit.cropper.CropImageActivity;
import com.melsazo.musicbit.videostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.creation.AlbumLoader;
import app.helper.AdHelper;
import app.ui.listeners.VideoCreatingProgressListener;

/** J11 render, J12 replace one image, J15 export, J20 back dialog on Activity_VideoCreating. */
@RunWith(RobolectricTestRunner.class)
public class VideoCreatingTest {
    /**
     * Four colours far apart in RGB, so a pixel shifted by JPEG still snaps to the right one in
     * nearest; RED and YELLOW, for instance, differ by 190 in green alone.
     */
    private static final int RED = Color.rgb(220, 30, 30), GREEN = Color.rgb(30, 200, 40),
            BLUE = Color.rgb(30, 40, 220), YELLOW = Color.rgb(230, 220, 30);

    /**
     * The extracted template directory: setUp writes img_0.jpg to img_2.jpg here, paths points
     * into it, and aFailingRenderClosesTheDialog rewrites its python.json.
     */
    private File folder;

    /** The sunrise template from the server, extracted where the player puts it, the user's three
     * images written as the selector writes them, and the watermark as the main screen saves it. */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        File base = new File(AdHelper.getBaseDir(RuntimeEnvironment.getApplication()));
        File zip = new File(base, "sunrise.zip");
        // Files.copy with no options throws if sunrise.zip already exists, so the archive is
        // removed once it has been unzipped.
        try (InputStream in = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)
                + "files/templates/zip/sunrise.zip").openStream()) {
            Files.copy(in, zip.toPath());
        }
        AdHelper.unzip(zip, base);
        zip.delete();
        // These static fields are set before any activity is built and again in every setUp, so
        // values from one test never reach the next.
        AdHelper.folderName = "sunrise";
        folder = new File(base, "sunrise");
        // The phone's media player knows the template's real length; the selector reads it.
        File template = new File(folder, "output.mp4");
        // MediaInfo's second argument is the preparation delay; 0 lets preparing complete without
        // waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(template.getPath()),
                new ShadowMediaPlayer.MediaInfo(lengthMs(template), 0));
        Activity_VideoPlayer.savedPath = folder.getPath();
        // Reset so a length left by an earlier test is not reused.
        Activity_SelectImage.videoDuration = 0;
        // Run through its whole lifecycle only for its effect on shared state; the instance itself
        // is destroyed at once and not kept.
        Robolectric.buildActivity(Activity_SelectImage.class).setup().destroy();
        // Named img_0 to img_2 to match paths(3), and coloured so frameColour can tell which image
        // a frame shows.
        writeImage(new File(folder, "img_0.jpg"), RED);
        writeImage(new File(folder, "img_1.jpg"), GREEN);
        writeImage(new File(folder, "img_2.jpg"), BLUE);
        // Saved as watermark.png in the base directory, the fourth -i input that
        // argumentsFollowTheTemplate expects.
        Bitmap watermark = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                R.drawable.watermark);
        try (FileOutputStream out = new FileOutputStream(new File(base, "watermark.png"))) {
            watermark.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void rendersTheUserImagesAndPlaysTheVideo() throws Exception {
        // Collects every progress text set while the creating dialog is visible; texts set while
        // it is hidden are dropped.
        List<String> shown = new ArrayList<>();
        // The dialog's text is watched from the end of onCreate, before the render can start.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new LifecycleWatcher() {
            @Override
            public void onActivityPostCreated(Activity created, Bundle state) {
                Activity_VideoCreating activity = (Activity_VideoCreating) created;
                activity.progressText.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (activity.creatingDialog.isShowing()) {
                            shown.add(s.toString());
                        }
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        });
        Activity_VideoCreating activity = launch(paths(3));
        waitForRender(activity);
        // The last text seen with the dialog open must be a percentage from 90 to 100 in
        // parentheses, such as "(95%)" or "(100%)"; the whole list is printed if it is not.
        assertTrue(shown.toString(), shown.get(shown.size() - 1).matches("\\((9\\d|100)%\\)"));

        // The player is handed the output file itself and is left preparing it.
        assertEquals(activity.outputFileName, activity.videoView.jzDataSource.getCurrentUrl().toString());
        assertEquals(Jzvd.STATE_PREPARING, activity.videoView.state);
        // Sampled at 0.6, 1.6 and 2.6 seconds, one time in each second of the three-second output,
        // expected to show the first, second and third image in turn.
        assertEquals(RED, frameColour(activity.outputFileName, 0.6));
        assertEquals(GREEN, frameColour(activity.outputFileName, 1.6));
        assertEquals(BLUE, frameColour(activity.outputFileName, 2.6));
        // The rendered video must match the template's length to within 100 ms, both measured by
        // ffprobe.
        assertEquals(lengthMs(new File(folder, "output.mp4")), lengthMs(new File(activity.outputFileName)), 100);
    }

    @Test
    public void replacesOneImageAndRendersAgain() throws Exception {
        Activity_VideoCreating activity = launch(paths(3));
        waitForRender(activity);
        RecyclerView strip = activity.imageSelectionRecycler;
        // Taps the replace area of the second slot, index 1, in the strip.
        strip.getChildAt(1).findViewById(R.id.selectImage_Layout).performClick();

        // The selector is opened for a result, with SelectingOneImage set so it takes a single
        // image.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Activity_SelectImage.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra("SelectingOneImage", false));
        // The selector, in single-image mode, crops the tapped photo onto the slot's file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        writeImage(photo, YELLOW);
        // The path is set before the provider is registered under MediaStore.AUTHORITY, so media
        // store queries made from here on answer with this one photo.
        PhotoStore.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);
        Activity_SelectImage selector = Robolectric.buildActivity(Activity_SelectImage.class, pick.intent)
                .setup().get();
        // Tapping the first photo starts CropImageActivity for a result instead of choosing the
        // photo at once.
        selector.imageListView.getChildAt(0).findViewById(R.id.selected_ImageView).performClick();
        Intent crop = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop is simulated: a yellow file is written and returned as the
        // CropImage.ActivityResult under CROP_IMAGE_EXTRA_RESULT.
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.jpg");
        writeImage(cropped, YELLOW);
        shadowOf(selector).receiveResult(crop, Activity.RESULT_OK, new Intent()
                .putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(cropped))));
        // In single-image mode the selector finishes right after the crop result; its result code
        // and intent are then passed back to the creating screen by hand.
        assertTrue(selector.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, shadowOf(selector).getResultCode(),
                shadowOf(selector).getResultIntent());

        // The slot's path is unchanged: the new image takes over img_1.jpg rather than adding a
        // new file.
        assertEquals(new File(folder, "img_1.jpg").getAbsolutePath(), activity.selectedImagePaths.get(1));
        // Receiving the result starts a new render straight away, shown by the dialog being open
        // again.
        assertTrue(activity.creatingDialog.isShowing());
        waitForRender(activity);
        ImageView shownImage = strip.getChildAt(1).findViewById(R.id.selected_ImageView);
        // Both the strip's thumbnail and the video's second second now show yellow, while the
        // third slot stays blue.
        assertEquals(YELLOW, nearest(((BitmapDrawable) shownImage.getDrawable()).getBitmap()));
        assertEquals(YELLOW, frameColour(activity.outputFileName, 1.6));
        assertEquals(BLUE, frameColour(activity.outputFileName, 2.6));

        // A replace left without a pick does not carry over: a new selection numbers from img_0.
        strip.getChildAt(2).findViewById(R.id.selectImage_Layout).performClick();
        // The selector for slot 2 is left with back before any pick is made.
        Robolectric.buildActivity(Activity_SelectImage.class, shadowOf(activity).getNextStartedActivityForResult().intent)
                .setup().get().onBackPressed();
        // A selector opened with no intent extras is in normal mode; it is ready once imageLimit
        // reaches the template's three slots.
        Activity_SelectImage fresh = Robolectric.buildActivity(Activity_SelectImage.class).setup().get();
        TestSupport.waitFor("image limit", 10000, () -> fresh.imageLimit == 3);
        fresh.imageListView.getChildAt(0).findViewById(R.id.selected_ImageView).performClick();
        crop = shadowOf(fresh).getNextStartedActivityForResult().intent;
        writeImage(cropped, YELLOW);
        shadowOf(fresh).receiveResult(crop, Activity.RESULT_OK, new Intent()
                .putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(cropped))));
        // The first pick is stored as img_0.jpg, not as the slot 2 file the abandoned replace was
        // aimed at.
        assertEquals(Arrays.asList(new File(folder, "img_0.jpg").getAbsolutePath()), fresh.selectedPaths);
    }

    @Test
    public void aRefusedRunShowsAToastAndNoDialog() {
        // Both screens get no images; only their loaded templates are needed.
        Activity_VideoCreating busy = launch(new ArrayList<>());
        Activity_VideoCreating refused = launch(new ArrayList<>());
        // executeVideoCreation is called only after both screens have read the template's three
        // slots.
        TestSupport.waitFor("templates", 10000, () -> busy.templateImages.size() == 3 && refused.templateImages.size() == 3);
        busy.executeVideoCreation();
        // The shared encoder is still running the first screen's render.
        refused.executeVideoCreation();
        assertFalse(refused.creatingDialog.isShowing());
        // The refusal is reported only by toast; the dialog is never shown.
        assertEquals("Failed to Create Video.", ShadowToast.getTextOfLatestToast());
        // The first screen's render still completes normally despite the refused second call.
        waitForRender(busy);
    }

    @Test
    public void exportsToTheSaveScreen() throws Exception {
        Activity_VideoCreating activity = launch(paths(3));
        waitForRender(activity);
        // Next is pressed only after the render, so the output file is complete.
        activity.nextButton.performClick();

        ShadowActivity.IntentForResult save = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Activity_SaveVideo.class.getName(), save.intent.getComponent().getClassName());
        // The save screen gets the copy's path under saved_file_path; the copy must sit in the
        // app's video folder and equal the render byte for byte.
        File saved = new File(save.intent.getStringExtra("saved_file_path"));
        assertEquals(new File(AdHelper.getVideoFolderPath(activity)), saved.getParentFile());
        assertArrayEquals(Files.readAllBytes(new File(activity.outputFileName).toPath()),
                Files.readAllBytes(saved.toPath()));
        // An OK result from the save screen makes this screen finish with RESULT_OK too.
        shadowOf(activity).receiveResult(save.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backDialogCancelsOrLeaves() {
        Activity_VideoCreating activity = launch(new ArrayList<>());
        // A full down and up pair of back key events is sent, as the system sends them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.backDialog.isShowing());
        // Cancel closes the dialog and keeps the screen; the back icon then opens the same dialog,
        // and yes closes it and finishes.
        activity.backDialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(activity.backDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.backIcon.performClick();
        assertTrue(activity.backDialog.isShowing());
        activity.backDialog.findViewById(R.id.bt_yes).performClick();
        assertFalse(activity.backDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void argumentsFollowTheTemplate() throws Exception {
        Activity_VideoCreating activity = launch(new ArrayList<>());
        // executeVideoCreation needs the template's three slots loaded first.
        TestSupport.waitFor("template", 10000, () -> activity.templateImages.size() == 3);
        List<String[]> runs = new ArrayList<>();
        // The overriding a only records each argument array in runs; nothing is encoded and the
        // handler is never called, so the dialog stays open.
        activity.ffmpegInstance = new k.e.a.a.d(activity) {
            @Override
            public void a(String[] args, k.e.a.a.c handler) {
                runs.add(args);
            }
        };
        activity.executeVideoCreation();
        assertTrue(activity.creatingDialog.isShowing());
        // The dialog is wide enough for its text on one line.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.progressText.getLineCount());
        List<String> args = new ArrayList<>();
        // Each // is folded to / so paths compare equal however their directories were joined.
        for (String arg : runs.get(0)) {
            args.add(arg.replace("//", "/"));
        }
        String base = AdHelper.getBaseDir(activity);
        // Inputs are the three images in slot order, then the watermark, then -filter_complex.
        List<String> expected = new ArrayList<>(Arrays.asList("-y", "-i", paths(3).get(0), "-i", paths(3).get(1),
                "-i", paths(3).get(2), "-i", base + "watermark.png", "-filter_complex"));
        assertEquals(expected, args.subList(0, 10));
        // Index 10 is the filter graph: it must fade in, overlay the watermark 6 pixels from the
        // right edge (W-w-6 is main width minus watermark width minus 6) and keep no unexpanded
        // {python placeholder; the graph is printed on failure.
        assertTrue(args.get(10), args.get(10).contains("fade=t=in") && args.get(10).contains("[cv][wm]overlay=W-w-6")
                && !args.get(10).contains("{python"));
        // -t 3 caps the output at three seconds, and the output file is always the last argument.
        assertEquals(Arrays.asList("-map", "[out]", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-r", "25", "-t", "3", "-c:a", "copy", "-flags", "+global_header", activity.outputFileName),
                args.subList(11, args.size()));
        // The five placeholders checked directly: each expands to one word, and the spaces between
        // them are kept.
        assertEquals("filter_complex alphamerge overlay zoom fade",
                activity.expandTokens("{pythoncomplex} {pythonmerge} {pythono} {pythonz} {pythonf}"));

        // A template without one of its keys runs nothing and shows no dialog.
        activity.creatingDialog.dismiss();
        // With the "s" key gone from the template data, the run stops before anything is passed
        // on, leaving runs at one entry.
        activity.projectJson.remove("s");
        activity.executeVideoCreation();
        assertEquals(1, runs.size());
        assertFalse(activity.creatingDialog.isShowing());
    }

    @Test
    public void aFailingRenderClosesTheDialog() throws Exception {
        File json = new File(folder, "python.json");
        // {pythono} expands to overlay, as argumentsFollowTheTemplate shows; putting an unknown
        // filter name in its place in python.json makes the encode fail.
        Files.write(json.toPath(), new String(Files.readAllBytes(json.toPath()), "UTF-8")
                .replace("{pythono}", "nosuchfilter").getBytes("UTF-8"));
        Activity_VideoCreating activity = launch(paths(3));
        // Requiring creatingDialog to still be the latest dialog makes sure no other dialog was
        // shown on failure.
        TestSupport.waitFor("failure", 60000, () -> ShadowDialog.getLatestDialog() == activity.creatingDialog
                && !activity.creatingDialog.isShowing());
        // After the failure nothing is kept: isSaving stays false, the player gets no source and
        // no output file exists.
        assertFalse(activity.isSaving);
        assertNull(activity.videoView.jzDataSource);
        assertFalse(new File(activity.outputFileName).exists());
    }

    @Test
    public void progressComesFromTimeLines() {
        Activity_VideoCreating activity = launch(new ArrayList<>());
        VideoCreatingProgressListener listener = new VideoCreatingProgressListener(activity);
        // Progress is time= over videoDuration seconds: 00:00:02.00 of 4 seconds gives (50%).
        activity.videoDuration = 4;
        listener.b("frame=   50 fps=0.0 q=-1.0 size=       0kB time=00:00:02.00 bitrate=   0.2kbits/s speed=3x");
        assertEquals("(50%)", activity.progressText.getText().toString());
        // Lines with no time= value, or with time=N/A, leave the last percentage in place.
        listener.b("Stream #0:0 -> #0:0 (mjpeg (native) -> h264 (libx264))");
        assertEquals("(50%)", activity.progressText.getText().toString());
        listener.b("frame=    0 fps=0.0 q=0.0 size=       0kB time=N/A bitrate=N/A speed=N/A");
        assertEquals("(50%)", activity.progressText.getText().toString());
        // 60 seconds against 4 would be 1500%, shown as (100%).
        listener.b("frame= 1500 fps=0.0 q=-1.0 size=       0kB time=00:01:00.00 bitrate=   0.2kbits/s");
        assertEquals("(100%)", activity.progressText.getText().toString());
        // With a duration of 0, a time line changes nothing and the text stays (100%).
        activity.videoDuration = 0;
        listener.b("frame=   25 fps=0.0 q=-1.0 size=       0kB time=00:00:01.00 bitrate=   0.2kbits/s");
        assertEquals("(100%)", activity.progressText.getText().toString());
    }

    /** Activity lifecycle callbacks that do nothing unless overridden. */
    private abstract static class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
        /**
         * The pre and post methods of ActivityLifecycleCallbacks, such as onActivityPostCreated,
         * already have empty default bodies, so only these seven need one here.
         */
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** The phone's media store, holding one photo. */
    public static class PhotoStore extends ContentProvider {
        /**
         * Must be set before the provider is queried; every query answers with this one file
         * whatever its arguments.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row's values follow AlbumLoader.PROJECTION's column order; the last is the
            // file's length in bytes, read from disk.
            MatrixCursor cursor = new MatrixCursor(AlbumLoader.PROJECTION);
            cursor.addRow(new Object[]{path, "Camera", "image/jpeg", 1L, 0f, 0f, new File(path).length()});
            return cursor;
        }

        /**
         * Returning true reports the provider as loaded.
         */
        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The list goes in Parcels-wrapped under imageArray; setup takes the activity through create,
     * start and resume before it is returned.
     */
    private Activity_VideoCreating launch(ArrayList<String> paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_VideoCreating.class)
                .putExtra("imageArray", Parcels.wrap(paths));
        return Robolectric.buildActivity(Activity_VideoCreating.class, intent).setup().get();
    }

    /**
     * Absolute paths img_0.jpg to img_(count-1).jpg in the template folder, in slot order;
     * paths(3) names exactly the files setUp writes.
     */
    private ArrayList<String> paths(int count) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add(new File(folder, "img_" + i + ".jpg").getAbsolutePath());
        }
        return paths;
    }

    /**
     * A render counts as done when isSaving is set, the dialog has closed and the player has a
     * source; it gets up to 60 seconds, and the output must then be non-empty.
     */
    private static void waitForRender(Activity_VideoCreating activity) {
        TestSupport.waitFor("render", 60000, () -> activity.isSaving && !activity.creatingDialog.isShowing()
                && activity.videoView.jzDataSource != null);
        assertTrue(new File(activity.outputFileName).length() > 0);
    }

    /** The video's length in milliseconds, as ffprobe reads it. */
    private static int lengthMs(File video) throws Exception {
        // Runs ffprobe from the PATH, printing only the duration in seconds, such as 3.040000,
        // which gives 3040; output is read to the end before waitFor so a full pipe cannot stall
        // the process, and a non-zero exit fails the test.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                video.getPath()).start();
        String seconds = new String(p.getInputStream().readAllBytes(), "UTF-8").trim();
        assertEquals(0, p.waitFor());
        return (int) Math.round(Double.parseDouble(seconds) * 1000);
    }

    private static void writeImage(File file, int colour) throws Exception {
        // 180 by 320 pixels, so the pixel (90, 160) read by nearest is its centre; a solid colour
        // comes back from JPEG at quality 95 close to exact.
        Bitmap bitmap = Bitmap.createBitmap(180, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** The colour at the centre of the frame at seconds, snapped to the nearest test colour. */
    private static int frameColour(String video, double seconds) throws Exception {
        File png = File.createTempFile("frame", ".png");
        // -ss before -i seeks the input to the given second and -frames:v 1 writes just that frame
        // as PNG; inheritIO sends ffmpeg's errors to the test output.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-ss", String.valueOf(seconds), "-i", video,
                "-frames:v", "1", png.getAbsolutePath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return nearest(BitmapFactory.decodeFile(png.getAbsolutePath()));
    }

    private static int nearest(Bitmap bitmap) {
        // Pixel (90, 160) is the centre of a 180 by 320 frame.
        int pixel = bitmap.getPixel(90, 160);
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        // Keeps the test colour with the least squared RGB distance; a pixel of (225, 35, 28) is
        // 25 + 25 + 4 = 54 from RED.
        for (int c : new int[]{RED, GREEN, BLUE, YELLOW}) {
            double d = Math.pow(Color.red(c) - Color.red(pixel), 2) + Math.pow(Color.green(c) - Color.green(pixel), 2)
                    + Math.pow(Color.blue(c) - Color.blue(pixel), 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        // The limit 60 * 60 * 3 = 10800 allows on average 60 per channel, so a frame showing none
        // of the four colours fails.
        assertTrue("colour far from every test colour", bestDistance < 60 * 60 * 3);
        return best;
    }
}
