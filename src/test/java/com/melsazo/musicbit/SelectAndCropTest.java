/*
 * Exercises image selection and the crop screen under Robolectric. setUp registers an in-memory
 * media store, writes three quadrant-coloured JPEGs across the "Camera" and "Trips" buckets,
 * copies the "party" template into the base directory, and points the AdHelper.folderName and
 * Activity_VideoPlayer.savedPath statics at it. The helpers chain: tap() clicks a grid photo and
 * returns the crop request, openCrop() starts CropImageActivity on it and waits for the bitmap,
 * cropped() clicks Crop and returns the output file, and pick() hands that result back to the
 * selector. Every wait goes through TestSupport.waitFor, because decoding and list binding finish
 * on later looper turns or on other threads.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.melsazo.musicbit.Activity.Activity_SelectImage;
import com.melsazo.musicbit.Activity.Activity_VideoCreating;
import com.melsazo.musicbit.Activity.Activity_VideoPlayer;
import com.melsazo.musicbit.Activity.MainActivity;
import com.melsazo.musicbit.cropper.CropImage;
import com.melsazo.musicbit.cropper.CropImageActivity;
import com.melsazo.musicbit.cropper.CropImageOptions;
import com.melsazo.musicbit.cropper.CropImageView;
import com.melsazo.musicbit.videostatusmaker.R;

import org.junit.After;
import com.bumptech.glide.Glide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helper.AdHelper;

/** J9 select images (albums, grid, crop, strip, delete, done, back) and J10 the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectAndCropTest {
    /** Glide decodes on its own threads: let them end within the test that started them. */
    @After
    public void stopGlide() {
        // tearDown also drops Glide's static instance, so each test starts with a fresh one.
        Glide.tearDown();
    }


    /** The phone's media store: the rows inserted. */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * getType, delete and update are inert: no type is reported and nothing is changed.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores the values object as given and returns the request URI itself rather than a
            // per-row URI.
            rows.add(values);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            // Selection, arguments and sort order are ignored: every inserted row comes back in
            // insertion order, each cell read from the row by projection column name, and a column
            // the row lacks gives a null cell.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
            }
            return cursor;
        }
    }

    private File camera1;
    private File camera2;
    private File trip;
    private File folder;

    /** Three photos of distinct sizes in two buckets, and the extracted "party" template (2 images). */
    @Before
    public void setUp() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the app's image queries to the provider
        // above.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The sizes differ so size() can tell which photo a crop came from: 60x40, 40x60 and
        // 50x30.
        camera1 = photo("Camera", 60, 40);
        camera2 = photo("Camera", 40, 60);
        trip = photo("Trips", 50, 30);
        folder = new File(AdHelper.getBaseDir(RuntimeEnvironment.getApplication()), "party");
        // Each file of the template directory is copied one by one with AdHelper.copyFile into the
        // per-test base directory.
        for (String name : new File("stubs/server/data/templates/party").list()) {
            AdHelper.copyFile("stubs/server/data/templates/party/" + name, new File(folder, name).getPath());
        }
        AdHelper.folderName = "party";
        Activity_VideoPlayer.savedPath = folder.getPath();
    }

    /** A JPEG, in four colours (red, green / blue, yellow), put in the media store. */
    private static File photo(String bucket, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // Quadrant i sits in column i % 2 and row i / 2; for a 60x40 photo, i = 1 (green)
            // fills (30, 0) to (60, 20), and i = 3 (yellow) fills (30, 20) to (60, 40).
            canvas.drawRect(i % 2 * width / 2, i / 2 * height / 2, (i % 2 + 1) * width / 2, (i / 2 + 1) * height / 2, paint);
        }
        // The name comes from the size, e.g. DCIM/Camera/60x40.jpg, so the two Camera photos never
        // collide.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucket + "/" + width + "x" + height + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the quadrant colours near exact, within the tolerance assertColor
            // allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ContentValues values = new ContentValues();
        // DATA holds the absolute path; tap() later finds grid items by comparing against this
        // path.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static Activity_SelectImage openSelector() {
        Activity_SelectImage select = Robolectric.buildActivity(Activity_SelectImage.class).setup().get();
        // A counter ending in "/2)" means the limit from the two-image template has loaded.
        TestSupport.waitFor("image limit", 10000, () -> countText(select).endsWith("/2)"));
        return select;
    }

    private static String countText(Activity_SelectImage select) {
        return ((TextView) select.findViewById(R.id.imageCount_TextView)).getText().toString();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so this waits
        // for binding.
        TestSupport.waitFor("row " + position, 5000, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void showAlbum(Activity_SelectImage select, String name) {
        int position = select.albumNames.indexOf(name);
        select.albumSpinner.setSelection(position);
        // Compared by identity: the grid must show the very list belonging to the chosen folder,
        // found at the same index in albumFolders as the name in albumNames.
        TestSupport.waitFor(name, 5000, () -> select.gridAdapter.albums == select.albumFolders.get(position).getAlbumFiles());
    }

    /** Taps the photo in the grid; what it started for a result, or null. */
    private static IntentForResult tap(Activity_SelectImage select, File photo) {
        // Every grid item whose path matches gets clicked; a photo missing from the current album
        // clicks nothing.
        for (int i = 0; i < select.gridAdapter.getItemCount(); i++) {
            if (select.gridAdapter.albums.get(i).getPath().equals(photo.getPath())) {
                row(select.imageListView, i).itemView.findViewById(R.id.selected_ImageView).performClick();
            }
        }
        // Null when the click started nothing for a result, which the refusal checks rely on.
        return shadowOf(select).getNextStartedActivityForResult();
    }

    /** Taps the photo, crops it whole on the crop screen it opens and hands the result back. */
    private static void pick(Activity_SelectImage select, File photo) {
        IntentForResult cropping = tap(select, photo);
        CropImageActivity crop = openCrop(cropping.intent);
        cropped(crop);
        // The crop's result code and data are handed back under the original request intent, as
        // the selector would receive them from the crop screen.
        shadowOf(select).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static CropImageActivity openCrop(Intent intent) {
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // Waiting also ends when the activity finishes, which is how an unreadable source ends, so
        // the error case returns instead of timing out.
        TestSupport.waitFor("image loaded", 10000, () -> crop.cropImageView.originalBitmap != null || crop.isFinishing());
        return crop;
    }

    /** Clicks Crop; the cropped file. */
    private static File cropped(CropImageActivity crop) {
        crop.findViewById(R.id.btn_crop_done).performClick();
        TestSupport.waitFor("crop", 10000, crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result carries a file URI, and its path is the written crop.
        CropImage.ActivityResult result = shadowOf(crop).getResultIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
        return new File(result.uri.getPath());
    }

    private static String size(Object image) {
        // Takes either a File, decoded from disk, or a Bitmap already in memory.
        Bitmap bitmap = image instanceof File ? BitmapFactory.decodeFile(((File) image).getPath()) : (Bitmap) image;
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void selectAlbumsCropStripDeleteDoneAndBack() {
        Activity_SelectImage select = openSelector();
        // Three spinner entries: "All Albums" first, then the two buckets; the grid starts with
        // all three photos.
        assertEquals(3, select.albumSpinner.getAdapter().getCount());
        assertEquals("All Albums", select.albumSpinner.getAdapter().getItem(0));
        assertEquals(3, select.gridAdapter.getItemCount());
        assertEquals("Selected images : (0/2)", countText(select));

        showAlbum(select, "Trips");
        row(select.imageListView, 0);
        // Trips holds only the 50x30 photo, so the grid shows one child.
        assertEquals(1, select.imageListView.getChildCount());
        pick(select, trip);
        // Crops are written into the template folder as img_0.jpg, img_1.jpg, one per slot in
        // selection order.
        File img0 = new File(folder, "img_0.jpg");
        File img1 = new File(folder, "img_1.jpg");
        assertEquals(Arrays.asList(img0.getPath()), select.selectedPaths);
        // Cropping the whole of trip keeps its 50x30 size.
        assertEquals("50x30", size(img0));
        assertEquals("Selected images : (1/2)", countText(select));
        // Done below the limit only toasts the number of images still needed.
        select.doneButton.performClick();
        assertEquals("Please select 2 images", ShadowToast.getTextOfLatestToast());

        showAlbum(select, "Camera");
        pick(select, camera1);
        assertEquals(Arrays.asList(img0.getPath(), img1.getPath()), select.selectedPaths);
        assertEquals("Selected images : (2/2)", countText(select));
        row(select.selectionRecyclerView, 1);
        assertEquals(2, select.selectionRecyclerView.getChildCount());

        // Deleting the first renumbers the second to img_0.jpg.
        row(select.selectionRecyclerView, 0).itemView.findViewById(R.id.fl_imgdelete).performClick();
        assertEquals(Arrays.asList(img0.getPath()), select.selectedPaths);
        // After the delete, img_0.jpg holds camera1's 60x40 crop and img_1.jpg is gone.
        assertEquals("60x40", size(img0));
        assertFalse(img1.exists());
        assertEquals("Selected images : (1/2)", countText(select));

        pick(select, camera2);
        // The next pick fills slot 1 again, now with camera2's 40x60 crop.
        assertEquals("40x60", size(img1));
        select.doneButton.performClick();
        Intent creating = shadowOf(select).getNextStartedActivity();
        assertEquals(Activity_VideoCreating.class.getName(), creating.getComponent().getClassName());
        // Done at the limit starts video creation with the selected paths wrapped by Parceler
        // under "imageArray".
        assertEquals(Arrays.asList(img0.getPath(), img1.getPath()), Parcels.unwrap(creating.getParcelableExtra("imageArray")));

        select.findViewById(R.id.img_iconback).performClick();
        Intent back = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The back icon restarts MainActivity as a new task that clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }

    @Test
    public void aCropWithoutItsFileAddsNothingAndTapsAreRefusedWhileCroppingAndAtTheLimit() {
        Activity_SelectImage select = openSelector();
        // The trip crop stays pending, so a second tap must start nothing and toast instead.
        IntentForResult cropping = tap(select, trip);
        assertNull(tap(select, camera1));
        assertEquals("Please click done button to create video", ShadowToast.getTextOfLatestToast());
        // A successful result whose file does not exist in the template folder must toast a
        // failure and leave the count at 0.
        Intent missing = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(Uri.fromFile(new File(folder, "gone.jpg"))));
        shadowOf(select).receiveResult(cropping.intent, Activity.RESULT_OK, missing);
        assertEquals("Failed to Crop File.", ShadowToast.getTextOfLatestToast());
        assertEquals("Selected images : (0/2)", countText(select));

        // A cancelled crop frees the grid.
        shadowOf(select).receiveResult(cropping.intent, Activity.RESULT_CANCELED, null);
        // After the cancel, two picks reach the limit, and a third tap is refused with the same
        // toast as during a crop.
        pick(select, trip);
        pick(select, camera1);
        assertNull(tap(select, camera2));
        assertEquals("Please click done button to create video", ShadowToast.getTextOfLatestToast());
    }

    /** Drags on the view from bitmap point (x, y) by (dx, dy) bitmap pixels. */
    private static void drag(CropImageView view, float x, float y, float dx, float dy) {
        Bitmap bitmap = view.originalBitmap;
        // Assumes the bitmap is fitted and centred in the view: with a 400x400 view and a 40x60
        // bitmap, scale = min(10, 6.67) = 6.67, left = (400 - 266.7) / 2 = 66.7 and top = 0.
        float scale = Math.min(view.getWidth() / (float) bitmap.getWidth(), view.getHeight() / (float) bitmap.getHeight());
        float left = (view.getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (view.getHeight() - bitmap.getHeight() * scale) / 2;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // step is 0 for DOWN and 1 for MOVE and UP, so the press starts at (x, y) and both
            // later events land at (x + dx, y + dy); event times are 0, 1 and 2.
            float step = Math.min(i, 1);
            MotionEvent event = MotionEvent.obtain(0, i, actions[i], left + (x + dx * step) * scale, top + (y + dy * step) * scale, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static Rect window(CropImageView view) {
        Rect rect = new Rect();
        // The crop window is in bitmap pixels and is rounded to whole pixels for exact
        // comparisons.
        view.cropWindow.round(rect);
        return rect;
    }

    private static void assertColor(int expected, int actual) {
        // Checks blue, green and red bytes (shifts 0, 8 and 16), ignores alpha, and allows up to
        // 39 per channel for JPEG error; a failure reports the actual colour in hex.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 40);
        }
    }

    @Test
    public void cropShowsTurnedImageMovesResizesAndCrops() throws Exception {
        // EXIF turns the 60x40 photo a quarter clockwise: 40x60, blue top-left, red top-right,
        // green bottom-right.
        ExifInterface exif = new ExifInterface(camera1.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        CropImageActivity crop = openCrop(camera1, 100);
        CropImageView view = crop.cropImageView;
        assertEquals("40x60", size(view.originalBitmap));
        // (10, 15) is the centre of the top-left quadrant of the turned 40x60 bitmap.
        assertColor(Color.BLUE, view.originalBitmap.getPixel(10, 15));

        // The window starts as the whole image; dragging its bottom-right corner from (40, 60) by
        // (-20, -30) leaves the top-left quarter.
        drag(view, 40, 60, -20, -30);
        assertEquals(new Rect(0, 0, 20, 30), window(view));
        // Dragging from inside the window moves it by (20, 30) at the same size, onto the
        // bottom-right quarter.
        drag(view, 10, 15, 20, 30);
        assertEquals(new Rect(20, 30, 40, 60), window(view));

        Bitmap result = BitmapFactory.decodeFile(cropped(crop).getPath());
        assertEquals("20x30", size(result));
        // The bottom-right quarter of the turned image is green, and (10, 15) is the centre of the
        // 20x30 result.
        assertColor(Color.GREEN, result.getPixel(10, 15));
    }

    /** The crop screen opened with these options on the photo. */
    private static CropImageActivity openCrop(File photo, int quality) {
        // Default options apart from quality, passed with the source URI inside the bundle that
        // CropImageActivity reads from CROP_IMAGE_EXTRA_BUNDLE.
        CropImageOptions options = new CropImageOptions();
        options.outputQuality = quality;
        Bundle bundle = new Bundle();
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, Uri.fromFile(photo));
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
        return openCrop(new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle));
    }

    @Test
    public void cropWritesAtTheQualityAskedCancelsAndFailsOnAnUnreadableImage() {
        // The same photo cropped at quality 100 must give a larger file than at quality 1.
        assertTrue(cropped(openCrop(camera1, 100)).length() > cropped(openCrop(camera1, 1)).length());

        CropImageActivity crop = openCrop(camera1, 100);
        // Cancel finishes at once with RESULT_CANCELED and no result intent.
        crop.findViewById(R.id.btn_crop_cancel).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getResultIntent());

        // An absent source makes the screen finish on its own with the crop error code; openCrop's
        // isFinishing check ends its wait.
        crop = openCrop(new File(folder, "missing.jpg"), 100);
        assertTrue(crop.isFinishing());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(crop).getResultCode());
    }
}
