/*
 * Builds the image editor's tool bar and panels around the picture chosen earlier: the picture is
 * shown in fl_galleryimg and also decoded into sourceBitmap, four seek bars start at 10 of 100,
 * the effect strip gets 17 frame items and the sticker strip 29 drawables. onClick switches
 * between tools, hiding the other panels and tinting the chosen icon through selectIcon. The text
 * tool opens Activity_AddText with request code 111; when that screen returns OK, onActivityResult
 * turns SharedImage.cachedBitmap into a movable sticker in fl_sticker. The sticker being edited is
 * held in the static currentSticker, which deselectListener takes out of edit mode before each
 * tool action. Loading the class also loads the NativeImageProcessor library.
 */
package com.melsazo.musicbit.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.melsazo.musicbit.EditUtils.HorizontalListView;
import com.melsazo.musicbit.Model.Frame_Model;
import com.melsazo.musicbit.Utilities.App;
import com.melsazo.musicbit.videostatusmaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.creation.NavigationActivity;
import app.image.filter.SharedImage;
import app.ui.listeners.ImageEditingBackHandler;
import app.ui.listeners.ImageEditingBrightnessSeekListener;
import app.ui.listeners.ImageEditingContrastSeekListener;
import app.ui.listeners.ImageEditingFilterItemClickListener;
import app.ui.listeners.ImageEditingHueSeekListener;
import app.ui.listeners.ImageEditingItemClickListener;
import app.ui.listeners.ImageEditingSaturationSeekListener;
import app.ui.listeners.ImageEditingTouchListener;
import app.editor.core.adapter.FrameAdapter;
import app.video.adapter.StickerAdapter;
import app.editor.core.sticker.DeselectListener;
import app.editor.core.sticker.EditableImageView;

/**
 * Edits the image at Activity_VideoCreating.selectedImagePath and lets the user lay stickers and
 * text over it. Saving draws fl_main into a JPEG at App.selectedImagePath.
 */
public class Activity_ImageEditing extends NavigationActivity implements View.OnClickListener {

    /**
     * Set on save to App.selectedImagePath, the file the JPEG is written to; static, so it can
     * still be read after this activity finishes.
     */
    public static String savedImagePath;

    public ImageView frameIcon;

    public ImageView adjustIcon;

    public ImageView effectIcon;

    public ImageView stickerIcon;

    public ImageView textIcon;

    public ImageView saveIcon;

    public ImageView backIcon;

    public TextView titleText;

    /**
     * The capture of fl_main from the last save; it is stored before the file is written, so it
     * holds the capture even when writing then fails.
     */
    public static Bitmap savedBitmap = null;

    public ImageView galleryImage;

    public FrameLayout galleryLayout;

    public FrameLayout mainLayout;

    /**
     * Text stickers added by onActivityResult. A sticker brought to the top by onTop moves to the
     * end, and onDeleteClick removes its entry.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    public boolean resetToSource = false;

    public SeekBar saturationSeekBar;

    public SeekBar brightnessSeekBar;

    public SeekBar contrastSeekBar;

    public SeekBar hueSeekBar;

    /**
     * Decoded from the same path as the shown picture at the end of onCreate; null when that file
     * cannot be decoded.
     */
    public Bitmap sourceBitmap;

    public Bitmap overlayBitmap;

    public int selectedPosition;

    public k.i.a.d.a effectFilter;

    /**
     * Items of the effect strip; all 17 use the same thumbnail resource.
     */
    public ArrayList<Frame_Model> frameList;

    public HorizontalListView effectListView;

    public FrameAdapter frameAdapter;

    /**
     * Drawable ids sticker_1 to sticker_29, in that order, as shown in the sticker strip.
     */
    public ArrayList<Integer> stickerList;

    public HorizontalListView stickerListView;

    public StickerAdapter stickerAdapter;

    public CardView progressCard;

    public LinearLayout adjustLayout;

    public FrameLayout stickerLayout;

    public FrameLayout listPanel;

    /**
     * Both the system back key and the back icon go through this one handler.
     */
    public ImageEditingBackHandler backHandler = new ImageEditingBackHandler(this);

    /**
     * The sticker now in edit mode, or null. Being static, it is shared by every instance of this
     * screen and can outlive one.
     */
    public static EditableImageView currentSticker = null;

    /**
     * Takes the current sticker out of edit mode but leaves currentSticker pointing at it, so a
     * later selection still switches away from that same sticker.
     */
    public static DeselectListener deselectListener = new DeselectListener() {
        @Override
        public void onDeselect() {
            if (Activity_ImageEditing.currentSticker != null) {
                Activity_ImageEditing.currentSticker.setInEdit(false);
            }
        }
    };

    static {
        // Native code used by the image filters
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity__image_editing);
        this.frameIcon = (ImageView) findViewById(R.id.img_frame);
        this.frameIcon.setOnClickListener(this);
        this.adjustIcon = (ImageView) findViewById(R.id.img_adjust);
        this.adjustIcon.setOnClickListener(this);
        this.effectIcon = (ImageView) findViewById(R.id.img_effect);
        this.effectIcon.setOnClickListener(this);
        this.stickerIcon = (ImageView) findViewById(R.id.img_sticker);
        this.stickerIcon.setOnClickListener(this);
        this.textIcon = (ImageView) findViewById(R.id.text);
        this.textIcon.setOnClickListener(this);
        this.backIcon = (ImageView) findViewById(R.id.img_iconback);
        this.titleText = (TextView) findViewById(R.id.titleImageEditing);
        this.backIcon.setOnClickListener(this);
        this.saveIcon = (ImageView) findViewById(R.id.img_save);
        this.saveIcon.setOnClickListener(this);
        this.mainLayout = (FrameLayout) findViewById(R.id.fl_main);
        // fl_main is both the view these touches arrive on and the view that saving draws into the
        // output image.
        this.mainLayout.setOnTouchListener(new ImageEditingTouchListener(this));
        this.galleryLayout = (FrameLayout) findViewById(R.id.fl_galleryimg);
        this.galleryImage = new ImageView(this);
        // Activity_VideoCreating.selectedImagePath is read twice, here parsed as a URI for display
        // and at the end of onCreate as a file path for decoding, so it has to work in both forms.
        this.galleryImage.setImageURI(Uri.parse(Activity_VideoCreating.selectedImagePath));
        this.galleryLayout.addView(this.galleryImage);
        this.stickerLayout = (FrameLayout) findViewById(R.id.fl_sticker);
        this.saturationSeekBar = (SeekBar) findViewById(R.id.seekbar_saturation);
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar_brightness);
        this.contrastSeekBar = (SeekBar) findViewById(R.id.seekbar_contrast);
        this.listPanel = (FrameLayout) findViewById(R.id.fl_listpanel);
        this.adjustLayout = (LinearLayout) findViewById(R.id.ll_adjust);
        // SeekBar's default max is already 100, so setting progress 10 before setMax still leaves
        // each bar at 10 of 100.
        this.brightnessSeekBar.setProgress(10);
        this.brightnessSeekBar.setMax(100);
        this.brightnessSeekBar.setOnSeekBarChangeListener(new ImageEditingBrightnessSeekListener(this));
        this.hueSeekBar = (SeekBar) findViewById(R.id.seekbar_hue);
        this.hueSeekBar.setProgress(10);
        this.hueSeekBar.setMax(100);
        this.contrastSeekBar.setProgress(10);
        this.contrastSeekBar.setMax(100);
        this.hueSeekBar.setOnSeekBarChangeListener(new ImageEditingContrastSeekListener(this));
        this.contrastSeekBar.setOnSeekBarChangeListener(new ImageEditingSaturationSeekListener(this));
        this.saturationSeekBar.setProgress(10);
        this.saturationSeekBar.setMax(100);
        this.saturationSeekBar.setOnSeekBarChangeListener(new ImageEditingHueSeekListener(this));
        this.effectListView = (HorizontalListView) findViewById(R.id.hlv_effect);
        this.frameList = new ArrayList<>();
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameList.add(new Frame_Model(R.mipmap.theme_thumb));
        this.frameAdapter = new FrameAdapter(this, this.frameList);
        this.progressCard = (CardView) findViewById(R.id.llProgress);
        // The effect strip shows the frame list through FrameAdapter, and a tap on an item goes to
        // the filter item listener.
        this.effectListView.setAdapter(this.frameAdapter);
        this.effectListView.setOnItemClickListener(new ImageEditingFilterItemClickListener(this));
        this.stickerListView = (HorizontalListView) findViewById(R.id.hlv_sticker);
        this.stickerList = new ArrayList<>();
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_1));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_2));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_3));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_4));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_5));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_6));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_7));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_8));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_9));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_10));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_11));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_12));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_13));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_14));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_15));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_16));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_17));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_18));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_19));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_20));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_21));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_22));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_23));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_24));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_25));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_26));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_27));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_28));
        this.stickerList.add(Integer.valueOf(R.drawable.sticker_29));
        this.stickerAdapter = new StickerAdapter(this, this.stickerList);
        this.stickerListView.setAdapter(this.stickerAdapter);
        this.stickerListView.setOnItemClickListener(new ImageEditingItemClickListener(this));
        // Starts with the frame tool highlighted.
        selectIcon(this.frameIcon);
        // A file that cannot be decoded leaves sourceBitmap null instead of throwing.
        this.sourceBitmap = BitmapFactory.decodeFile(Activity_VideoCreating.selectedImagePath);
    }

    @Override
    public void onBackPressed() {
        backHandler.onBack();
    }

    /**
     * Every tool button first takes the current sticker out of edit mode and hides the other
     * panels. Adjust, effect and sticker toggle their own panel; frame and text only hide them
     * all.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.img_iconback) {
            if (id != R.id.img_save) {
                // Any id not matched by either switch falls through to the inner default and does
                // nothing.
                switch (id) {
                    case R.id.text:
                        deselectListener.onDeselect();
                        this.adjustLayout.setVisibility(View.GONE);
                        this.effectListView.setVisibility(View.GONE);
                        this.stickerListView.setVisibility(View.GONE);
                        // Request code 111 is the one onActivityResult checks; the panels are
                        // hidden before the text screen opens.
                        startActivityForResult(new Intent(this, Activity_AddText.class), 111);
                        selectIcon(this.textIcon);
                        return;
                    default:
                        switch (id) {
                            case R.id.img_adjust:
                                deselectListener.onDeselect();
                                if (this.adjustLayout.getVisibility() == View.VISIBLE) {
                                    this.adjustLayout.setVisibility(View.GONE);
                                } else {
                                    this.adjustLayout.setVisibility(View.VISIBLE);
                                }
                                this.effectListView.setVisibility(View.GONE);
                                this.stickerListView.setVisibility(View.GONE);
                                selectIcon(this.adjustIcon);
                                return;
                            case R.id.img_effect:
                                deselectListener.onDeselect();
                                if (this.effectListView.getVisibility() == View.VISIBLE) {
                                    this.effectListView.setVisibility(View.GONE);
                                } else {
                                    this.effectListView.setVisibility(View.VISIBLE);
                                }
                                this.adjustLayout.setVisibility(View.GONE);
                                this.stickerListView.setVisibility(View.GONE);
                                selectIcon(this.effectIcon);
                                return;
                            case R.id.img_frame:
                                deselectListener.onDeselect();
                                this.adjustLayout.setVisibility(View.GONE);
                                this.effectListView.setVisibility(View.GONE);
                                this.stickerListView.setVisibility(View.GONE);
                                selectIcon(this.frameIcon);
                                return;
                            case R.id.img_sticker:
                                deselectListener.onDeselect();
                                if (this.stickerListView.getVisibility() == View.VISIBLE) {
                                    this.stickerListView.setVisibility(View.GONE);
                                } else {
                                    this.stickerListView.setVisibility(View.VISIBLE);
                                }
                                this.adjustLayout.setVisibility(View.GONE);
                                this.effectListView.setVisibility(View.GONE);
                                selectIcon(this.stickerIcon);
                                return;
                            default:
                                return;
                        }
                }
            } else {
                deselectListener.onDeselect();
                this.adjustLayout.setVisibility(View.GONE);
                this.effectListView.setVisibility(View.GONE);
                this.stickerListView.setVisibility(View.GONE);
                FrameLayout frameLayout = this.mainLayout;
                // The capture takes fl_main's current size, so the view must already be laid out:
                // Bitmap.createBitmap throws for a width or height of 0, and this call sits
                // outside the try below.
                Bitmap createBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                // draw paints fl_main and all of its children, so the picture and every sticker
                // and text view inside it are flattened into one bitmap.
                frameLayout.draw(new Canvas(createBitmap));
                savedBitmap = createBitmap;
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String appName = getResources().getString(R.string.app_name);
                // Creates a folder named after the app at the external storage root; the image
                // itself goes to App.selectedImagePath, which this code does not tie to that
                // folder.
                new File(absolutePath + "/" + appName).mkdirs();
                File file = new File(App.selectedImagePath);
                String appPath = App.selectedImagePath;
                savedImagePath = appPath;
                try {
                    // JPEG has no alpha channel, so transparent pixels in the capture lose their
                    // transparency.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting.
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // The media scanner broadcast asks the system to index the new file so gallery
                    // apps can list it.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(appPath))));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The screen stays open and returns nothing, so the caller does not render it.
                    Toast.makeText(this, "Failed to Save Image.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // RESULT_OK is returned only once the file is written.
                setResult(RESULT_OK);
                finish();
                selectIcon(this.saveIcon);
            }
        } else {
            backHandler.onBack();
        }
    }

    /**
     * Tints all six tool icons with toolbar_txt and then the given one white, so only the chosen
     * tool stands out when it is one of those six. Each call also sets the slide-up animation on
     * the list panel.
     */
    public final void selectIcon(ImageView imageView) {
        this.frameIcon.setColorFilter(getResources().getColor(R.color.toolbar_txt));
        this.adjustIcon.setColorFilter(getResources().getColor(R.color.toolbar_txt));
        this.effectIcon.setColorFilter(getResources().getColor(R.color.toolbar_txt));
        this.stickerIcon.setColorFilter(getResources().getColor(R.color.toolbar_txt));
        this.textIcon.setColorFilter(getResources().getColor(R.color.toolbar_txt));
        this.saveIcon.setColorFilter(getResources().getColor(R.color.toolbar_txt));
        imageView.setColorFilter(getResources().getColor(R.color.white));
        this.listPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on an OK result for request 111, the text screen. SharedImage.cachedBitmap and
        // maxAlpha must be set before that screen returns, and cachedBitmap must not be null.
        if (resultCode == RESULT_OK && requestCode == 111) {
            final EditableImageView sticker = new EditableImageView(this);
            Bitmap bitmap = SharedImage.cachedBitmap;
            int alpha = SharedImage.maxAlpha;
            // A Canvas can only draw into a mutable bitmap, so an immutable one is first copied as
            // ARGB_8888.
            if (!bitmap.isMutable()) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            // Scale the bitmap's alpha channel by the chosen opacity
            new Canvas(bitmap).drawColor((alpha & 0xff) << 24, PorterDuff.Mode.DST_IN);
            // The faded bitmap is stored back in SharedImage.cachedBitmap, which the next line
            // replaces again with the doubled copy.
            SharedImage.cachedBitmap = bitmap;
            // Both sizes are doubled: cachedBitmap already points to bitmap, so a 300x100 result
            // becomes 600x200. Passing false turns off filtering, so pixels are copied without
            // smoothing.
            sticker.setBitmap(SharedImage.cachedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 2, SharedImage.cachedBitmap.getHeight() * 2, false));
            // These callbacks keep stickerViews and currentSticker in step with what the user does
            // to this sticker.
            sticker.setOperationListener(new EditableImageView.EditableImageListener() {
                @Override
                public void onEdit(EditableImageView editableImageView) {
                    // currentSticker must be non-null here; the previous selection leaves edit
                    // mode before the touched sticker takes its place.
                    Activity_ImageEditing.currentSticker.setInEdit(false);
                    Activity_ImageEditing.currentSticker = editableImageView;
                    editableImageView.setInEdit(true);
                }

                @Override
                public void onDeleteClick() {
                    // Removes the sticker this listener was made for from both the list and the
                    // layout.
                    Activity_ImageEditing.this.stickerViews.remove(sticker);
                    Activity_ImageEditing.this.stickerLayout.removeView(sticker);
                }

                @Override
                public void onTop(EditableImageView editableImageView) {
                    // Example: with three stickers, touching the first (index 0) moves it to index
                    // 2, while touching the last changes nothing. Only stickerViews is reordered;
                    // the layout's child order is not changed here.
                    int indexOf = Activity_ImageEditing.this.stickerViews.indexOf(editableImageView);
                    if (indexOf != Activity_ImageEditing.this.stickerViews.size() - 1) {
                        // Move the touched sticker to the end of the list
                        Activity_ImageEditing.this.stickerViews.add(Activity_ImageEditing.this.stickerViews.remove(indexOf));
                    }
                }
            });
            // addView applies these params, replacing the 200x200 ones set on the sticker just
            // before.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
            this.stickerLayout.addView(sticker, layoutParams);
            // The new sticker goes at the end of stickerViews, the top of the order that onTop
            // keeps.
            this.stickerViews.add(sticker);
            // The sticker edited before leaves edit mode, so only the new one is left in edit
            // state.
            EditableImageView editableImageView = currentSticker;
            if (editableImageView != null) {
                editableImageView.setInEdit(false);
            }
            currentSticker = sticker;
            sticker.setInEdit(true);
        }
    }

}
