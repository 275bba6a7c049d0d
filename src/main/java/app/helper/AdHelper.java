/*
 * Holds static helpers shared across screens. Each folder getter resolves a fixed subfolder of
 * external storage and calls mkdirs every time, so a returned path can be written to at once. File
 * copies and zip extraction both stream through one 8 KB buffer loop. Each effect method builds a
 * ColorMatrix chain through filter from saturation, per-channel scale, offset, contrast and hue
 * steps, in the order given.
 */
package app.helper;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's storage folders, file helpers, logging, FFmpeg task cancelling, native ad views and
 * the sixteen photo effects.
 *
 * Folders, all under external storage / VideoStatusMaker (never under root_directory, which the
 * player wipes):
 * getBaseDir holds watermark.png and one folder per extracted template (folderName names the
 * current one: the selector crops into it and the render reads it); getDownloadFolderPath
 * receives downloads; getOutputDir holds renders and other scratch, emptied before each new
 * template; getVideoFolderPath holds the exported and saved videos My Creations lists.
 */
public class AdHelper {

    /**
     * Log tag used by logError and logWarning.
     */
    private static final String TAG = "VideoStatusMaker";

    private static final String APP_FOLDER = "VideoStatusMaker";

    /**
     * Name of the current template's folder under getBaseDir, set when the player opens the image
     * selector for a template.
     */
    public static String folderName = "";

    /** The app folder, ending with a separator. */
    public static String getBaseDir(Context context) {
        return folder("");
    }

    /** Where downloads land: videos saved from the player, and template zips until extracted. */
    public static String getDownloadFolderPath(Context context) {
        return folder("Downloads/");
    }

    /** Renders, crops and exports in progress. */
    public static String getOutputDir(Context context) {
        return folder("Output/");
    }

    /** The saved videos that My Creations lists. */
    public static String getVideoFolderPath(Context context) {
        return folder("MyCreations/");
    }

    /**
     * A new file in getVideoFolderPath, named after the current time (numbered when a file of that
     * name exists, so a second save within the same second does not copy a file onto itself).
     */
    public static String getNewVideoPath(Context context) {
        // The name is Video_ plus the time in yyyyMMdd_HHmmss form, to the second.
        String name = getVideoFolderPath(context) + "Video_" + timestamp();
        File file = new File(name + ".mp4");
        // Tries Video_<time>.mp4, then Video_<time>_1.mp4, _2 and so on until a name is free.
        for (int n = 1; file.exists(); n++) {
            file = new File(name + "_" + n + ".mp4");
        }
        return file.getPath();
    }

    /** A new file in getVideoFolderPath for a video exported from the render screen. */
    public static String getSavedVideoPath(Context context) {
        // Named Export_ plus the time in yyyyMMdd_HHmmss form, to the second.
        return getVideoFolderPath(context) + "Export_" + timestamp() + ".mp4";
    }

    private static String folder(String sub) {
        // mkdirs runs on every call and leaves an existing folder as it is; the path ends with a
        // separator so callers can append file names directly.
        File dir = new File(Environment.getExternalStorageDirectory(), APP_FOLDER + "/" + sub);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    private static String timestamp() {
        // Locale.US keeps the digits Western whatever the device language.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /** Copies the file at source to destination, creating its folder. */
    public static void copyFile(String source, String destination) throws IOException {
        File target = new File(destination);
        // Parent folders of destination are created first; an existing destination file is
        // overwritten.
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    /** Extracts every entry of zip into folder, keeping the entries' paths. */
    public static void unzip(File zip, File folder) throws IOException {
        // Each nested copy reads only the current entry, because ZipInputStream ends the stream at
        // the entry boundary; existing files are overwritten.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(in, out);
                    }
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // The loop stops at -1 and writes only the bytes each read returned.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** The whole file at path as UTF-8 text. */
    public static String readFileText(String path) throws IOException {
        // Loads the whole file into memory at once.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** Tells the media store about file so galleries list it. */
    public static void scanFile(Context context, File file) {
        // With no callback passed, the scan finishes later and its completion is not reported.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Throws a NullPointerException with message when object is null. */
    public static void checkNotNull(Object object, Object message) {
        if (object == null) {
            // String.valueOf turns a null message into the text null instead of failing.
            throw new NullPointerException(String.valueOf(message));
        }
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void logWarning(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    /** Cancels task if it is running; true when it was. */
    public static boolean cancelTask(k.e.a.a.e task) {
        // A null task gives false without any call.
        return task != null && task.cancel();
    }

    /**
     * Fills the ad_unified_new layout from a native ad. The ad stand-in has no assets to show, so
     * the view stays as inflated.
     */
    public static void populateNativeAdView(k.f.b.b.a.l.i_2 nativeAd, UnifiedNativeAdView adView) {
    }

    /** Fills the ad_unified_small layout from a native ad; as populateNativeAdView. */
    public static void populateSmallNativeAdView(k.f.b.b.a.l.i_2 nativeAd,
                                                 UnifiedNativeAdView adView) {
    }

    // The sixteen effects of the image editor, in list order.

    /** Greyscale. */
    public static k.i.a.d.a firstEffectFilter(Context context) {
        // Saturation 0 replaces each pixel with its luminance, giving grey.
        return filter(saturation(0f));
    }

    /** Sepia. */
    public static k.i.a.d.a secondEffectFilter(Context context) {
        // Greys first, then raises red and lowers blue; filter applies steps in argument order, so
        // the tint lands on the grey.
        return filter(saturation(0f), scale(1.07f, 0.74f, 0.43f, 1f));
    }

    /** Negative. */
    public static k.i.a.d.a thirdEffectFilter(Context context) {
        // Each color channel becomes 255 minus itself, while alpha is kept.
        return filter(new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /** Warm. */
    public static k.i.a.d.a fourthEffectFilter(Context context) {
        // Raises red, lowers blue and leaves green; channel results over 255 are clamped when
        // drawn.
        return filter(scale(1.12f, 1.0f, 0.82f, 1f));
    }

    /** Cool. */
    public static k.i.a.d.a fifthEffectFilter(Context context) {
        return filter(scale(0.82f, 0.98f, 1.15f, 1f));
    }

    /** Vintage: muted colours with a yellow cast and lifted blacks. */
    public static k.i.a.d.a sixthEffectFilter(Context context) {
        // Halves saturation and cuts blue for the yellow cast, then adds 25, 20 and 10, so black
        // becomes (25, 20, 10).
        return filter(saturation(0.5f), scale(1.0f, 0.93f, 0.72f, 1f), offset(25f, 20f, 10f));
    }

    /** High contrast. */
    public static k.i.a.d.a seventhEffectFilter(Context context) {
        // Stretches values away from 128: 200 becomes 128+1.6*72=243.2 and 60 becomes
        // 128-1.6*68=19.2.
        return filter(contrast(1.6f));
    }

    /** Vivid: strong saturation. */
    public static k.i.a.d.a eighthEffectFilter(Context context) {
        // Values above 1 push colors away from grey.
        return filter(saturation(1.9f));
    }

    /** Faded: low contrast and saturation. */
    public static k.i.a.d.a ninthEffectFilter(Context context) {
        // Both factors below 1 pull colors toward grey and levels toward middle grey.
        return filter(saturation(0.7f), contrast(0.7f));
    }

    /** Bright. */
    public static k.i.a.d.a tenthEffectFilter(Context context) {
        // Adds 45 to every channel, so 220 becomes 265 and is clamped to 255.
        return filter(offset(45f, 45f, 45f));
    }

    /** Dark. */
    public static k.i.a.d.a eleventhEffectFilter(Context context) {
        // Multiplies each color channel by 0.65, so 200 becomes 130.
        return filter(scale(0.65f, 0.65f, 0.65f, 1f));
    }

    /** Hue turned by 120 degrees. */
    public static k.i.a.d.a twelfthEffectFilter(Context context) {
        return filter(hue(120f));
    }

    /** Black and white with hard contrast. */
    public static k.i.a.d.a thirteenthEffectFilter(Context context) {
        // Greys first, then contrast 2: 128 stays, 192 becomes 256 and clamps to 255, and 64
        // becomes 0.
        return filter(saturation(0f), contrast(2.0f));
    }

    /** Rose tint. */
    public static k.i.a.d.a fourteenthEffectFilter(Context context) {
        return filter(scale(1.2f, 0.88f, 0.95f, 1f), offset(15f, 0f, 5f));
    }

    /** Green tint. */
    public static k.i.a.d.a fifteenthEffectFilter(Context context) {
        return filter(scale(0.88f, 1.15f, 0.9f, 1f));
    }

    /** Polaroid. */
    public static k.i.a.d.a sixteenthEffectFilter(Context context) {
        return filter(new ColorMatrix(new float[]{
                1.438f, -0.062f, -0.062f, 0, -7.6f,
                -0.122f, 1.378f, -0.122f, 0, 12.5f,
                -0.016f, -0.016f, 1.483f, 0, -5.1f,
                0, 0, 0, 1, 0}));
    }

    /** The matrices applied one after the other. */
    private static k.i.a.d.a filter(ColorMatrix... steps) {
        // Starts from identity, so with no steps the image is unchanged; postConcat applies each
        // step after the earlier ones, so order matters.
        ColorMatrix matrix = new ColorMatrix();
        for (ColorMatrix step : steps) {
            matrix.postConcat(step);
        }
        return new k.i.a.d.a(matrix);
    }

    private static ColorMatrix saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 gives grey and 1 leaves colors as they are.
        matrix.setSaturation(value);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue, float alpha) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, alpha);
        return matrix;
    }

    private static ColorMatrix offset(float red, float green, float blue) {
        // The fifth column of a 4x5 ColorMatrix is added to each channel after the multiply.
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, red,
                0, 1, 0, 0, green,
                0, 0, 1, 0, blue,
                0, 0, 0, 1, 0});
    }

    /** Scales each channel around the middle grey. */
    private static ColorMatrix contrast(float value) {
        // shift keeps 128 fixed, since value*128 + 128*(1-value) = 128, so middle grey stays while
        // other levels spread or gather.
        float shift = 128f * (1f - value);
        return new ColorMatrix(new float[]{
                value, 0, 0, 0, shift,
                0, value, 0, 0, shift,
                0, 0, value, 0, shift,
                0, 0, 0, 1, 0});
    }

    /** Turns the hue by degrees, keeping luminance. */
    private static ColorMatrix hue(float degrees) {
        float radians = (float) Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // Luminance weights. At 0 degrees the cos terms make the matrix the identity; for example
        // the first entry is 0.213 + 0.787 = 1.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        return new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR),
                lumG + cos * (-lumG) + sin * (-lumG),
                lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * 0.143f,
                lumG + cos * (1 - lumG) + sin * 0.140f,
                lumB + cos * (-lumB) + sin * (-0.283f), 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)),
                lumG + cos * (-lumG) + sin * lumG,
                lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }
}
