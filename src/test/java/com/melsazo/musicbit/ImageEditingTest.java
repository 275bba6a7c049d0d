/*
 * Exercises the render screen's image editor end to end, and the colour and effect code under it.
 * The long test builds the render screen on a downloaded template and waits for its first render.
 * It then opens the editor from a strip slot, checks each tool and the add-text round trip, saves
 * into the slot's file, and waits for the render that follows. The other tests check the add-text
 * screen alone, the colour-matrix arithmetic, and that the sixteen effects all differ. Private
 * helpers fake taps, drags and looper time and read pixels and matrices.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melsazo.musicbit.Activity.Activity_AddText;
import com.melsazo.musicbit.Activity.Activity_ImageEditing;
import com.melsazo.musicbit.Activity.Activity_VideoCreating;
import com.melsazo.musicbit.videostatusmaker.R;

import org.junit.After;
import com.bumptech.glide.Glide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import app.editor.core.sticker.EditableImageView;
import app.helper.AdHelper;
import app.image.filter.ImageFilters;
import app.image.filter.SharedImage;

/** J13 editing one image of the render screen's strip, J14 adding text, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditingTest {
    /** Glide decodes on its own threads: let them end within the test that started them. */
    @After
    public void stopGlide() {
        Glide.tearDown();
    }


    @Test
    public void editsStripImageAndRendersAgain() throws Exception {
        Activity_VideoCreating render = openRenderScreen();
        // The condition holds only once a_5 is set and reports it is not running, so it cannot
        // pass before the first render has started.
        waitFor(() -> render.ffmpegInstance.a_5 != null && !render.ffmpegInstance.a_5.isRunning());
        // Kept by identity so that the later wait can tell the second render from this first one.
        Object firstRun = render.ffmpegInstance.a_5;
        File firstOutput = new File(render.outputFileName);
        assertTrue(firstOutput.length() > 0);
        // Slot 1 holds the green image. Its length is recorded so the save can be shown to have
        // rewritten this very file.
        File slot = new File(render.selectedImagePaths.get(1));
        long slotBefore = slot.length();

        // The strip's edit control opens the editor on that (green) image.
        IntentForResult edit = tapEdit(render, 1);
        // The request code and intent are kept, so the editor's result can be handed back to the
        // render screen later under the same intent.
        assertEquals(18, edit.requestCode);
        Activity_ImageEditing editor = Robolectric.buildActivity(Activity_ImageEditing.class, edit.intent).setup().get();
        assertEquals(Color.GREEN, galleryPixel(editor));

        // Adjust: its panel, and each bar rebuilds the colour filter from all four.
        editor.adjustIcon.performClick();
        assertEquals(View.VISIBLE, editor.adjustLayout.getVisibility());
        SeekBar[] bars = {editor.brightnessSeekBar, editor.contrastSeekBar, editor.saturationSeekBar, editor.hueSeekBar};
        // Bars are set to 20, 30, 40 and 50 in turn. Each step compares against a filter built
        // from all four current values, so a bar that dropped the others' settings would fail.
        for (int i = 0; i < bars.length; i++) {
            bars[i].setProgress(20 + 10 * i);
            assertArrayEquals(matrix(ImageFilters.createColorFilter(bars[0].getProgress(), bars[1].getProgress(),
                    bars[2].getProgress(), bars[3].getProgress())), matrix(editor.galleryImage.getColorFilter()), 1e-4f);
        }

        // Effects: 0 and sixteen more; 1-16 filter the source after 2 s, 0 restores it.
        editor.effectIcon.performClick();
        assertEquals(View.VISIBLE, editor.effectListView.getVisibility());
        assertEquals(17, editor.effectListView.getAdapter().getCount());
        tap(editor.effectListView, 3);
        // The pixel is still green at 1.9 s and magenta by 2.1 s, which pins the effect to its
        // delayed run rather than an immediate one.
        idle(1900);
        assertEquals(Color.GREEN, galleryPixel(editor));
        idle(200);
        assertEquals(Color.MAGENTA, galleryPixel(editor));
        tap(editor.effectListView, 0);
        idle(2100);
        // assertSame shows that effect 0 puts back the very source Bitmap object, not a filtered
        // copy of it.
        assertSame(editor.sourceBitmap, ((BitmapDrawable) editor.galleryImage.getDrawable()).getBitmap());

        // Stickers: each tap adds one in edit mode and takes the earlier one out of it.
        editor.stickerIcon.performClick();
        assertEquals(29, editor.stickerListView.getAdapter().getCount());
        // The list shows each sticker in its 80dp row.
        ImageView picture = editor.stickerListView.getChildAt(0).findViewById(R.id.img_edit);
        TestSupport.waitFor("a sticker picture", 10000, () -> picture.getDrawable() != null);
        // Child 1 starts where one 80dp row ends in pixels; at density 1 that is 80 px.
        assertEquals(Math.round(80 * editor.getResources().getDisplayMetrics().density),
                editor.stickerListView.getChildAt(1).getLeft());
        tap(editor.stickerListView, 0);
        tap(editor.stickerListView, 5);
        idle(100);
        EditableImageView first = (EditableImageView) editor.stickerLayout.getChildAt(0);
        EditableImageView second = (EditableImageView) editor.stickerLayout.getChildAt(1);
        assertEquals(Arrays.asList(first, second), editor.stickerViews);
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);
        // Touching the earlier one selects it and moves it to the end of the list.
        float[] p = corners(first);
        drag(first, p[8], p[9], p[8], p[9]);
        assertEquals(Arrays.asList(second, first), editor.stickerViews);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);
        // A drag moves it; its bottom-right handle resizes and turns it; its top-left one deletes it.
        p = corners(second);
        drag(second, p[8], p[9], p[8] - 30, p[9] + 20);
        // The centre must move by exactly the drag, (-30, +20), within half a pixel.
        assertArrayEquals(new float[]{p[8] - 30, p[9] + 20}, Arrays.copyOfRange(corners(second), 8, 10), 0.5f);
        p = corners(second);
        // The target is the centre plus 1.5 times the centre-to-corner vector with its components
        // swapped. The swap keeps the vector's length but changes its angle, so the handle must
        // both scale by 1.5 and turn the sticker about a fixed centre for the corner to land
        // there.
        float[] target = {p[8] + 1.5f * (p[5] - p[9]), p[9] + 1.5f * (p[4] - p[8])};
        drag(second, p[4], p[5], target[0], target[1]);
        assertArrayEquals(target, Arrays.copyOfRange(corners(second), 4, 6), 0.5f);
        p = corners(second);
        // p[0] and p[1] are the top-left corner, where the touch hits the delete handle. The list
        // and the layout must both lose the sticker.
        drag(second, p[0], p[1], p[0], p[1]);
        assertEquals(Arrays.asList(first), editor.stickerViews);
        assertEquals(1, editor.stickerLayout.getChildCount());

        // Text: the add-text screen's result becomes a sticker with the chosen opacity.
        editor.textIcon.performClick();
        IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(111, text.requestCode);
        Activity_AddText addText = Robolectric.buildActivity(Activity_AddText.class, text.intent).setup().get();
        // Grid position 3 is chosen with a null view; the later pixel checks in the other test
        // show that this position's colour becomes the background.
        addText.bgGrid.performItemClick(null, 3, 3);
        addText.opacitySeekBar.setProgress(128);
        addText.fontEditText.setText("Sunrise");
        // Read before Done, which clears the field. The label is then expected at twice this
        // width.
        int fieldWidth = addText.fontEditText.getWidth();
        addText.doneImage.performClick();
        // Robolectric does not deliver results between activities, so the add-text result code is
        // passed to the editor by hand under the original intent. The data is null, so the editor
        // takes the picture from shared state, as the SharedImage checks in the next test show.
        shadowOf(editor).receiveResult(text.intent, shadowOf(addText).getResultCode(), null);
        EditableImageView label = Activity_ImageEditing.currentSticker;
        assertEquals(Arrays.asList(first, label), editor.stickerViews);
        assertTrue(label.inEdit);
        assertEquals(2 * fieldWidth, label.bitmap.getWidth());
        // Opacity 128 of 255 must show as pixel alpha 128, within 1, at the inside point (4, 4).
        assertEquals(128, Color.alpha(label.bitmap.getPixel(4, 4)), 1);

        // Save writes the composed picture as JPEG into the slot's own file and returns RESULT_OK.
        idle(100);
        editor.saveIcon.performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // Decoding with Options fills outMimeType and outWidth from the file header.
        BitmapFactory.decodeFile(slot.getPath(), saved);
        assertEquals("image/jpeg", saved.outMimeType);
        assertEquals(editor.mainLayout.getWidth(), saved.outWidth);
        assertNotEquals(slotBefore, slot.length());

        // The render screen puts it in the slot and renders again (into a file of its own).
        assertTrue(firstOutput.delete());
        shadowOf(render).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals(slot.getPath(), render.selectedImagePaths.get(1));
        // != compares identity: the wait ends only when a new run object has replaced the first
        // one and has finished.
        waitFor(() -> render.ffmpegInstance.a_5 != firstRun && !render.ffmpegInstance.a_5.isRunning());
        assertTrue(new File(render.outputFileName).length() > 0);

        // Back leaves the editor without saving.
        File other = new File(render.selectedImagePaths.get(0));
        // If slot 0's timestamp is unchanged after Back, the editor wrote nothing to it.
        long otherBefore = other.lastModified();
        Activity_ImageEditing leaving = Robolectric.buildActivity(Activity_ImageEditing.class, tapEdit(render, 0).intent).setup().get();
        leaving.backIcon.performClick();
        assertTrue(leaving.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(leaving).getResultCode());
        assertEquals(otherBefore, other.lastModified());

        // Save with the template's folder gone (storage removed): the editor stays and returns nothing.
        Activity_ImageEditing failing = Robolectric.buildActivity(Activity_ImageEditing.class, tapEdit(render, 0).intent).setup().get();
        // File.delete on a directory fails unless the directory is empty, so its files are removed
        // first.
        for (File file : other.getParentFile().listFiles()) {
            file.delete();
        }
        assertTrue(other.getParentFile().delete());
        idle(100);
        failing.saveIcon.performClick();
        // On failure the editor neither finishes nor sets a result, so the code stays at
        // RESULT_CANCELED.
        assertFalse(failing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failing).getResultCode());
        assertEquals("Failed to Save Image.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stylesTextAndReturnsItsBitmap() throws Exception {
        // The screen's window has the focus, as on a phone, so the keyboard can be toggled.
        Activity_AddText screen = Robolectric.buildActivity(Activity_AddText.class).setup()
                .windowFocusChanged(true).get();

        // The font grid lists assets/font; a tap sets that typeface.
        String[] fonts = screen.getAssets().list("font");
        assertEquals(fonts.length, screen.fontGrid.getAdapter().getCount());
        // fontPaths entries are asset paths formed as font/ plus the name listed in assets/font.
        assertEquals("font/" + fonts[1], Activity_AddText.fontPaths[1]);
        Typeface before = screen.fontEditText.getTypeface();
        tap(screen.fontGrid, 1);
        assertNotSame(before, screen.fontEditText.getTypeface());

        // Each tab opens its own panel and closes the others.
        View[] panels = {screen.fontListLayout, screen.colorListLayout, screen.bgListLayout, screen.opacityListLayout};
        View[] tabs = {screen.fontTab, screen.colorTab, screen.bgTab, screen.opacityTab};
        assertArrayEquals(new int[]{View.VISIBLE, View.GONE, View.GONE, View.GONE}, visibilities(panels));
        // The tabs are walked from last to first, so the font tab is checked last, after other
        // panels have been opened. Its pass therefore cannot come from the starting state.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tabs[i].performClick();
            int[] expected = {View.GONE, View.GONE, View.GONE, View.GONE};
            expected[i] = View.VISIBLE;
            assertArrayEquals(expected, visibilities(panels));
        }

        // Colour and background grids.
        tap(screen.colorGrid, 2);
        assertEquals(screen.textColors[2], screen.fontEditText.getCurrentTextColor());
        tap(screen.bgGrid, 3);
        // The background grid draws on the same textColors array: position 3 gives textColors[3]
        // as a ColorDrawable.
        assertEquals(screen.textColors[3], ((ColorDrawable) screen.fontEditText.getBackground()).getColor());

        // The shadow control toggles the shadow and its icon.
        screen.shadowTab.performClick();
        assertEquals(3f, screen.fontEditText.getShadowRadius(), 0f);
        assertEquals(R.drawable.ic_shadow_fill, shadowOf(screen.shadowImage.getDrawable()).getCreatedFromResId());
        screen.shadowTab.performClick();
        assertEquals(0f, screen.fontEditText.getShadowRadius(), 0f);
        assertEquals(R.drawable.ic_shadow, shadowOf(screen.shadowImage.getDrawable()).getCreatedFromResId());

        // The opacity bar sets the text's opacity.
        screen.opacitySeekBar.setProgress(102);
        // 102 / 255 = 0.4, so the bar's progress maps linearly onto the view's alpha.
        assertEquals(0.4f, screen.fontEditText.getAlpha(), 0.001f);

        // The keyboard control toggles the keyboard.
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        screen.editTextLayout.performClick();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        screen.editTextLayout.performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // Done with no text: the error, and the screen stays.
        screen.doneImage.performClick();
        assertEquals("Please Enter Something !!", String.valueOf(screen.fontEditText.getError()));
        assertFalse(screen.isFinishing());

        // Done with text: the field's bitmap and opacity are handed over, the field is reset.
        screen.fontEditText.setText("Hello");
        // Size read before Done, because Done clears the field.
        int width = screen.fontEditText.getWidth();
        int height = screen.fontEditText.getHeight();
        screen.doneImage.performClick();
        assertEquals(width, SharedImage.cachedBitmap.getWidth());
        assertEquals(height, SharedImage.cachedBitmap.getHeight());
        // Pixel (1, 1) shows the background colour chosen at grid position 3 above, so the
        // handed-over bitmap includes the field's background.
        assertEquals(screen.textColors[3], SharedImage.cachedBitmap.getPixel(1, 1));
        // maxAlpha keeps the raw progress, 102, not the 0.4 view alpha.
        assertEquals(102, SharedImage.maxAlpha);
        assertEquals("", screen.fontEditText.getText().toString());
        assertEquals(255, screen.opacitySeekBar.getProgress());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // Close leaves with RESULT_CANCELED.
        Activity_AddText again = Robolectric.buildActivity(Activity_AddText.class).setup().get();
        again.closeImage.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    @Test
    public void colourFilterClampsAndChainsItsStages() {
        // All-zero inputs give exactly the identity matrix, so each stage does nothing at zero.
        assertArrayEquals(new ColorMatrix().getArray(), matrix(ImageFilters.createColorFilter(0, 0, 0, 0)), 0f);
        // A row: the weights of r, g, b, a and the offset. Brightness adds to the offsets, at most 100.
        assertArrayEquals(new float[]{1, 0, 0, 0, 100}, row(ImageFilters.createColorFilter(150, 0, 0, 0), 0), 1e-4f);
        // Contrast 50 reads 1.0 on the curve: slope 2 about 127; contrast comes before brightness.
        assertArrayEquals(new float[]{2, 0, 0, 0, -63.5f}, row(ImageFilters.createColorFilter(0, 50, 0, 0), 0), 1e-4f);
        // Brightness 20 is added to the contrast offset, -63.5 + 20 = -43.5, while the slope stays
        // at 2.
        assertArrayEquals(new float[]{2, 0, 0, 0, -43.5f}, row(ImageFilters.createColorFilter(20, 50, 0, 0), 0), 1e-4f);
        // Negative contrast flattens toward 127: -50 halves the slope.
        assertArrayEquals(new float[]{0.5f, 0, 0, 0, 31.75f}, row(ImageFilters.createColorFilter(0, -50, 0, 0), 0), 1e-4f);
        // Saturation: positive values tripled (50 gives 2.5 on the diagonal), -100 is grey.
        assertEquals(0.3086f * -1.5f + 2.5f, matrix(ImageFilters.createColorFilter(0, 0, 50, 0))[0], 1e-4f);
        // At -100 the row is just the luminance weights, with no diagonal term, so each output
        // channel becomes the same grey.
        assertArrayEquals(new float[]{0.3086f, 0.6094f, 0.0820f, 0, 0}, row(ImageFilters.createColorFilter(0, 0, -100, 0), 2), 1e-4f);
        // Hue turns colours about the grey axis, at most 180 degrees: grey stays grey.
        assertArrayEquals(new float[]{0.213f - 0.787f, 2 * 0.715f, 2 * 0.072f, 0, 0}, row(ImageFilters.createColorFilter(0, 0, 0, 400), 0), 1e-4f);
        // Each RGB row summing to 1 means an input with r = g = b comes out unchanged, for any hue
        // in range.
        for (int hue : new int[]{10, 90, 180}) {
            float[] m = matrix(ImageFilters.createColorFilter(0, 0, 0, hue));
            for (int r = 0; r < 3; r++) {
                assertEquals(1f, m[5 * r] + m[5 * r + 1] + m[5 * r + 2], 1e-3f);
            }
        }
    }

    @Test
    public void sixteenEffectsEachChangeThePixelsTheirOwnWay() throws Exception {
        int[] source = {Color.rgb(200, 120, 40), Color.rgb(30, 60, 90), Color.rgb(128, 128, 128), Color.rgb(90, 200, 150)};
        Bitmap photo = Bitmap.createBitmap(source, 2, 2, Bitmap.Config.ARGB_8888);
        Set<String> results = new HashSet<>();
        // Every public AdHelper method whose name ends in EffectFilter is found by reflection and
        // called statically with the Application. Its result is cast to k.i.a.d.a and applied to
        // the 2×2 photo.
        for (Method effect : AdHelper.class.getMethods()) {
            if (effect.getName().endsWith("EffectFilter")) {
                Bitmap out = ((k.i.a.d.a) effect.invoke(null, RuntimeEnvironment.getApplication())).apply(photo);
                int[] pixels = new int[4];
                out.getPixels(pixels, 0, 2, 0, 0, 2, 2);
                // The method's name is the failure message, so a no-op effect is reported by name.
                assertFalse(effect.getName(), Arrays.equals(source, pixels));
                results.add(Arrays.toString(pixels));
            }
        }
        // The set keeps only distinct pixel arrays, so 16 entries means no two effects gave the
        // same pixels.
        assertEquals(16, results.size());
    }

    /** The render screen on the extracted sunrise template, its slots filled with red, green, blue. */
    private static Activity_VideoCreating openRenderScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started first because the template zip is fetched from its base URL below.
        TestSupport.server();
        TestSupport.grantStorage();
        File zip = new File(AdHelper.getDownloadFolderPath(app), "sunrise.zip");
        try (InputStream in = new URL(app.getString(R.string.api_base_url) + "files/templates/zip/sunrise.zip").openStream()) {
            // Files.copy without options throws if the zip already exists, so this relies on a
            // fresh download folder.
            Files.copy(in, zip.toPath());
        }
        AdHelper.unzip(zip, new File(AdHelper.getBaseDir(app)));
        // Set to the folder the zip was extracted into; the slot images below are written into
        // that same folder.
        AdHelper.folderName = "sunrise";
        // The watermark as the main screen saves it.
        try (FileOutputStream out = new FileOutputStream(AdHelper.getBaseDir(app) + app.getString(R.string.watermark_image))) {
            BitmapFactory.decodeResource(app.getResources(), R.drawable.watermark).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            // Three 180×320 JPEGs, img_0 to img_2, are written. Their absolute paths go to the
            // screen wrapped with Parcels under imageArray.
            paths.add(jpeg(new File(AdHelper.getBaseDir(app) + "sunrise", "img_" + i + ".jpg"), colours[i]));
        }
        Intent intent = new Intent(app, Activity_VideoCreating.class).putExtra("imageArray", Parcels.wrap(paths));
        return Robolectric.buildActivity(Activity_VideoCreating.class, intent).setup().get();
    }

    private static String jpeg(File file, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(180, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static IntentForResult tapEdit(Activity_VideoCreating render, int position) {
        // The row is found through the layout manager, so that position must already be laid out.
        // findViewByPosition returns null otherwise, and this line then throws.
        render.imageSelectionRecycler.getLayoutManager().findViewByPosition(position).findViewById(R.id.editImage_Layout).performClick();
        // The editor is not launched. Its recorded intent and request code are returned so the
        // caller can build the editor and answer it.
        IntentForResult edit = shadowOf(render).getNextStartedActivityForResult();
        assertEquals(Activity_ImageEditing.class.getName(), edit.intent.getComponent().getClassName());
        return edit;
    }

    private static void tap(AdapterView<?> list, int position) {
        // getView builds a fresh row to pass as the clicked view, and the position is also passed
        // as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static int[] visibilities(View[] views) {
        return Arrays.stream(views).mapToInt(View::getVisibility).toArray();
    }

    private static int galleryPixel(Activity_ImageEditing editor) {
        // (90, 160) is the centre of a 180×320 slot image, away from its edges.
        return pure(((BitmapDrawable) editor.galleryImage.getDrawable()).getBitmap().getPixel(90, 160));
    }

    private static int pure(int pixel) { // JPEG leaves a few units off the pure colours
        // Each channel is rounded to 0 or 255, so 250 becomes 255 and 6 becomes 0. A near-green
        // JPEG pixel then equals Color.GREEN.
        return Color.rgb(Math.round(Color.red(pixel) / 255f) * 255, Math.round(Color.green(pixel) / 255f) * 255,
                Math.round(Color.blue(pixel) / 255f) * 255);
    }

    /** The sticker's corners on screen, clockwise from top-left, then its center. */
    private static float[] corners(EditableImageView sticker) {
        float w = sticker.bitmap.getWidth();
        float h = sticker.bitmap.getHeight();
        // Points are given in the bitmap's own coordinates and mapped through the sticker's matrix
        // into view coordinates. Indexes 0–1 are top-left, 4–5 bottom-right and 8–9 the centre.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        sticker.matrix.mapPoints(points);
        return points;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // One pointer, with event times 0, 10 and 20 ms. The same start and end point makes the
        // drag a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static float[] matrix(ColorFilter filter) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) filter).getColorMatrix(matrix);
        return matrix.getArray();
    }

    private static float[] row(ColorFilter filter, int row) {
        // Row r takes entries 5r to 5r+4: the r, g, b and a weights, then the offset.
        return Arrays.copyOfRange(matrix(filter), 5 * row, 5 * row + 5);
    }

    private static void idle(long ms) {
        // Only simulated time moves, with no real waiting, so delayed posts such as the 2 s effect
        // run when this is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // The 120 s limit is in real time, since the wait covers whole renders.
        TestSupport.waitFor("the render screen", 120_000, condition);
    }
}
