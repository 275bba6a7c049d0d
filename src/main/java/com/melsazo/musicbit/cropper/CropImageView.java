/*
 * Crop widget built on FrameLayout. setImageUriAsync starts a LoadBitmapTask whose result arrives
 * through setBitmap, which stores the decoded bitmap and its sample size and resets cropWindow to
 * the whole image. updateMatrix fits that bitmap to the view and onDraw paints it with the window.
 * Touches are mapped back through the inverse matrix, so drag edits cropWindow in bitmap pixels.
 * saveCroppedImageAsync then starts a CropTask with the window scaled up to original pixels.
 * loadTask and cropTask mark running work: the spinner shows while either is set, and a set
 * cropTask blocks touches and further crops.
 */
package com.melsazo.musicbit.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.crop.CropTask;
import app.crop.LoadBitmapTask;

/**
 * Shows an image fitted to the view with a crop window that a drag moves (inside) or resizes (at
 * a corner). The image is loaded by LoadBitmapTask and cropped by CropTask.
 */
public class CropImageView extends FrameLayout {

    /**
     * How CropTask scales the cropped image to the requested output size.
     */
    public enum ResizeOptions {
        NONE,
        RESIZE_INSIDE
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropCompleteListener {
        void onCropComplete(CropImageView view, CropImageResult result);
    }

    /**
     * The outcome of a crop: the saved uri (or bitmap) or the error, and where the crop was taken.
     */
    public static class CropImageResult {
        public final Bitmap originalBitmap;
        public final Uri originalUri;
        public final Bitmap bitmap;
        public final Uri uri;
        public final Exception error;
        public final float[] cropPoints;
        public final Rect cropRect;
        public final Rect wholeImageRect;
        public final int rotation;
        public final int sampleSize;

        public CropImageResult(Bitmap originalBitmap, Uri originalUri, Bitmap bitmap, Uri uri,
                Exception error, float[] cropPoints, Rect cropRect, Rect wholeImageRect,
                int rotation, int sampleSize) {
            this.originalBitmap = originalBitmap;
            this.originalUri = originalUri;
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.wholeImageRect = wholeImageRect;
            this.rotation = rotation;
            this.sampleSize = sampleSize;
        }
    }

    /**
     * updateProgressBar treats a non-null value as a load in progress; setImageUriAsync replaces
     * it.
     */
    public LoadBitmapTask loadTask;

    /**
     * A non-null value blocks touches and new crop requests.
     */
    public CropTask cropTask;

    public OnSetImageUriCompleteListener onSetImageUriCompleteListener;

    public OnCropCompleteListener onCropCompleteListener;

    /**
     * The shown bitmap, already turned by the image's EXIF rotation.
     */
    public Bitmap originalBitmap;

    public Uri originalUri;

    /**
     * EXIF rotation of the loaded image in degrees.
     */
    public int initialRotation;

    /**
     * The factor the bitmap was decoded down by: 1 means full size, and 2 means each bitmap pixel
     * stands for 2 original pixels per side.
     */
    public int loadedSampleSize = 1;

    /**
     * Set from setBitmap's degrees argument and returned by getRotatedDegrees.
     */
    public int degreesRotated;

    /**
     * The crop window in the shown bitmap's pixels.
     */
    public final RectF cropWindow = new RectF();

    public final ProgressBar progressBar;

    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hit radius for corners in screen pixels, fixed at construction from the display density.
     */
    private final float touchRadius;

    /**
     * -1 when no drag is running, 4 for a move, else the dragged corner: 0 top-left, 1 top-right,
     * 2 bottom-right, 3 bottom-left.
     */
    private int dragTarget = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw unless this flag is cleared, and the bitmap and window are
        // drawn there.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // 24 dp: at a density of 2 this is 48 pixels.
        touchRadius = 24 * density;
        // Translucent black for the area outside the window.
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        // The spinner is the only child view and is drawn centered over the image, since children
        // draw after onDraw.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /**
     * Loads the image at the uri off the main thread; setBitmap shows it when done.
     */
    public void setImageUriAsync(Uri uri) {
        if (loadTask != null) {
            // Only the latest task is kept in loadTask; an earlier one is cancelled first,
            // interrupting its thread if it is running.
            loadTask.cancel(true);
        }
        loadTask = new LoadBitmapTask(this, uri);
        // THREAD_POOL_EXECUTOR lets the load run in parallel with other AsyncTasks instead of
        // queuing on the serial default executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        updateProgressBar();
    }

    /**
     * Shows the bitmap (decoded at sampleSize from uri) with the crop window over all of it.
     */
    public void setBitmap(Bitmap bitmap, int imageResource, Uri uri, int sampleSize, int degrees) {
        originalBitmap = bitmap;
        originalUri = uri;
        loadedSampleSize = sampleSize;
        degreesRotated = degrees;
        // Any earlier window is discarded; a new image always starts with the window over all of
        // it, in bitmap pixels.
        cropWindow.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The fit depends on the new bitmap's size, so the matrix is rebuilt before the redraw.
        updateMatrix();
        invalidate();
    }

    /**
     * Crops the loaded image at the crop window, in original pixels, and saves it to saveUri;
     * onCropCompleteListener gets the result.
     */
    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat format, int quality) {
        // No crop is possible before an image is loaded, and a running crop is never doubled.
        if (originalBitmap == null || cropTask != null) {
            return;
        }
        if (originalUri != null) {
            // When the source uri is known, the task gets that uri and 1 in the place where the
            // bitmap form gets loadedSampleSize, since the crop points are already in original
            // pixels; otherwise the shown bitmap itself is passed.
            cropTask = new CropTask(this, originalUri, getCropPoints(), 1, 0, 0, false, 0, 0, 0, 0,
                    false, false, ResizeOptions.NONE, saveUri, format, quality);
        } else {
            cropTask = new CropTask(this, originalBitmap, getCropPoints(), loadedSampleSize, false,
                    0, 0, 0, 0, false, false, ResizeOptions.NONE, saveUri, format, quality);
        }
        cropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // cropTask is set by now, so the spinner appears.
        updateProgressBar();
    }

    /**
     * The four corners of the crop window (x, y pairs clockwise from top-left) in the pixels of the
     * original image after its EXIF rotation.
     */
    public float[] getCropPoints() {
        // Window coordinates are in the decoded bitmap, which is 1/sampleSize of the original, so
        // each is multiplied back; window (10, 20, 110, 70) at sample 2 gives corners (20, 40),
        // (220, 40), (220, 140), (20, 140).
        RectF r = cropWindow;
        float s = loadedSampleSize;
        return new float[] {r.left * s, r.top * s, r.right * s, r.top * s, r.right * s,
                r.bottom * s, r.left * s, r.bottom * s};
    }

    public Rect getCropRect() {
        float s = loadedSampleSize;
        // Each edge is rounded rather than truncated, so 20.6 becomes 21.
        return new Rect(Math.round(cropWindow.left * s), Math.round(cropWindow.top * s),
                Math.round(cropWindow.right * s), Math.round(cropWindow.bottom * s));
    }

    public Rect getWholeImageRect() {
        // Null until an image has been loaded.
        if (originalBitmap == null) {
            return null;
        }
        // Scaled by the sample size like the crop points: a 500 by 400 bitmap at sample 2 gives
        // 1000 by 800.
        return new Rect(0, 0, originalBitmap.getWidth() * loadedSampleSize,
                originalBitmap.getHeight() * loadedSampleSize);
    }

    public int getRotatedDegrees() {
        return degreesRotated;
    }

    /**
     * Shows the spinner while a load or a crop is running.
     */
    public void updateProgressBar() {
        progressBar.setVisibility(loadTask != null || cropTask != null ? VISIBLE : GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a resize rebuilds the matrix.
        updateMatrix();
    }

    /**
     * Fits the bitmap inside the view, centered.
     */
    private void updateMatrix() {
        imageMatrix.reset();
        // Before a bitmap and a laid-out size both exist, the matrix stays the identity.
        if (originalBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio fits the whole bitmap; a 2000 by 1000 bitmap in a 1080 by 1920
            // view scales by 0.54 to 1080 by 540 and is moved down by (1920 - 540) / 2 = 690.
            float scale = Math.min(getWidth() / (float) originalBitmap.getWidth(),
                    getHeight() / (float) originalBitmap.getHeight());
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate((getWidth() - originalBitmap.getWidth() * scale) / 2,
                    (getHeight() - originalBitmap.getHeight() * scale) / 2);
        }
        // The inverse is kept in step so touch points map back to bitmap pixels.
        imageMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (originalBitmap == null) {
            return;
        }
        canvas.drawBitmap(originalBitmap, imageMatrix, bitmapPaint);
        RectF image = new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        imageMatrix.mapRect(image);
        RectF window = new RectF(cropWindow);
        // Both the image bounds and the window are mapped into view coordinates before drawing.
        imageMatrix.mapRect(window);
        // Darkens the image around the crop window.
        canvas.drawRect(image.left, image.top, image.right, window.top, shadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, shadePaint);
        // The top and bottom strips span the full image width, while the side strips cover only
        // the window's height, so no area is shaded twice.
        canvas.drawRect(image.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
        // Handles are drawn at a third of the hit radius, so the touch area is larger than what is
        // shown.
        float handle = touchRadius / 3;
        float[] corners = {window.left, window.top, window.right, window.top, window.right,
                window.bottom, window.left, window.bottom};
        for (int i = 0; i < 8; i += 2) {
            canvas.drawCircle(corners[i], corners[i + 1], handle, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused when there is no image or while a crop runs, so the window can't
        // change under a running crop.
        if (originalBitmap == null || cropTask != null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        // The view point is mapped into bitmap pixels, so drag deltas are in the same units as
        // cropWindow whatever the zoom.
        inverseMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragTarget = findTarget(event.getX(), event.getY(), point[0], point[1]);
                lastX = point[0];
                lastY = point[1];
                // Returning false on a down that hits neither a corner nor the window leaves the
                // gesture to other views.
                return dragTarget >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragTarget >= 0) {
                    // Each delta is taken from the last point, which is then updated, so every
                    // move applies only the new motion.
                    drag(point[0] - lastX, point[1] - lastY);
                    lastX = point[0];
                    lastY = point[1];
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the target ends the drag, so further moves do nothing until a new down.
                dragTarget = -1;
                return true;
            default:
                return true;
        }
    }

    /**
     * The corner within touch reach of the view point (x, y), else 4 when the bitmap point (bx, by)
     * is inside the window, else -1.
     */
    private int findTarget(float x, float y, float bx, float by) {
        RectF window = new RectF(cropWindow);
        imageMatrix.mapRect(window);
        float[] corners = {window.left, window.top, window.right, window.top, window.right,
                window.bottom, window.left, window.bottom};
        for (int i = 0; i < 4; i++) {
            // Corner distance is tested in view pixels because touchRadius is in screen units.
            // Corners are checked before the inside test, so a touch near a corner inside the
            // window resizes rather than moves; where corners overlap, the lower index wins.
            if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= touchRadius) {
                return i;
            }
        }
        // The inside test uses the bitmap point because cropWindow is stored in bitmap pixels.
        return cropWindow.contains(bx, by) ? 4 : -1;
    }

    /**
     * Moves the window, or its dragged corner, by (dx, dy) bitmap pixels, keeping it inside the
     * bitmap and no smaller than two touch radii on screen.
     */
    private void drag(float dx, float dy) {
        float width = originalBitmap.getWidth();
        float height = originalBitmap.getHeight();
        RectF r = cropWindow;
        if (dragTarget == 4) {
            // The offset is clamped to the room on each side: with left 10, right 90 and width
            // 100, a dx of -30 gives max(-10, min(10, -30)) = -10, so the window stops at the
            // edge.
            dx = Math.max(-r.left, Math.min(width - r.right, dx));
            dy = Math.max(-r.top, Math.min(height - r.bottom, dy));
            r.offset(dx, dy);
            return;
        }
        // mapRadius(1) is the fit scale, so dividing by it turns two touch radii into bitmap
        // pixels; touchRadius 48 at scale 0.5 gives 192. The tiny floor avoids dividing by zero,
        // and the cap keeps the minimum no larger than the bitmap's shorter side.
        float min = Math.min(2 * touchRadius / Math.max(imageMatrix.mapRadius(1f), 1e-6f),
                Math.min(width, height));
        if (dragTarget == 0 || dragTarget == 3) {
            // Corners 0 and 3 move the left edge, which stays between 0 and right minus min; the
            // other corners move the right edge.
            r.left = Math.max(0, Math.min(r.right - min, r.left + dx));
        } else {
            r.right = Math.min(width, Math.max(r.left + min, r.right + dx));
        }
        if (dragTarget == 0 || dragTarget == 1) {
            // Corners 0 and 1 move the top edge and corners 2 and 3 the bottom edge, with the same
            // limits applied vertically.
            r.top = Math.max(0, Math.min(r.bottom - min, r.top + dy));
        } else {
            r.bottom = Math.min(height, Math.max(r.top + min, r.bottom + dy));
        }
    }
}
