package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.melsazo.musicbit.cropper.CropImageView;

import java.lang.ref.WeakReference;

/**
 * Crops from either a Bitmap or a URI off the main thread, then returns a bitmap, a saved URI or
 * an error.
 */
public final class CropTask extends AsyncTask<Void, Void, CropTask.CropResult> {
  /**
   * The reference of the image view to crop.
   */
  public final WeakReference<CropImageView> viewRef;

  /**
   * The Android context
   */
  public final Context context;

  /**
   * The bitmap to crop
   */
  public final Bitmap sourceBitmap;

  /**
   * The Android URI of the image to crop.
   */
  public final Uri sourceUri;

  /**
   * The points in the original image to crop to.
   */
  public final float[] cropPoints;

  public final int sampleSize;

  public final int regionX;

  public final int regionY;

  public final int reqWidth;

  public final int reqHeight;

  public final boolean fixAspect;

  public final boolean circle;

  /**
   * The width to scale the cropped image to.
   */
  public final int outWidth;

  /**
   * The height to scale the cropped image to.
   */
  public final int outHeight;

  /**
   * the required scaling type of the cropped image
   */
  public final CropImageView.ResizeOptions options;

  /**
   * The Android URI the cropped image is saved to.
   */
  public final Uri outputUri;

  /**
   * the compression format to use when writing the image
   */
  public final Bitmap.CompressFormat outputFormat;

  /**
   * the quality to use when writing the image
   */
  public final int outputQuality;

  public final boolean keepAspect;

  /**
   * Constructor to crop bitmap directly (when image is given as Bitmap rather than Uri).
   *
   * @param bitmap the bitmap to crop
   */
  public CropTask(CropImageView view, Bitmap bitmap, float[] cropPoints, int sampleSize,
      boolean keepAspect, int reqWidth, int reqHeight, int outWidth, int outHeight, boolean circle,
      boolean fixAspect, CropImageView.ResizeOptions options, Uri saveUri,
      Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
    // Held weakly so a pending crop does not keep the view alive; onPostExecute handles a cleared
    // reference.
    viewRef = new WeakReference<CropImageView>(view);
    // The context is taken now, so view must be non-null.
    context = view.getContext();
    sourceBitmap = bitmap;
    this.cropPoints = cropPoints;
    // Exactly one source is set per constructor; doInBackground checks the URI first.
    sourceUri = null;
    this.sampleSize = sampleSize;
    this.keepAspect = keepAspect;
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
    this.outWidth = outWidth;
    this.outHeight = outHeight;
    this.circle = circle;
    this.fixAspect = fixAspect;
    this.options = options;
    outputUri = saveUri;
    outputFormat = saveCompressFormat;
    outputQuality = saveCompressQuality;
    // Region offsets are passed only on the URI path, so they stay 0 here.
    regionX = 0;
    regionY = 0;
  }

  /**
   * Constructor to crop the image at the given URI.
   */
  public CropTask(CropImageView view, Uri uri, float[] cropPoints, int sampleSize, int regionX,
      int regionY, boolean keepAspect, int reqWidth, int reqHeight, int outWidth, int outHeight,
      boolean circle, boolean fixAspect, CropImageView.ResizeOptions options, Uri saveUri,
      Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
    viewRef = new WeakReference<CropImageView>(view);
    context = view.getContext();
    sourceUri = uri;
    this.cropPoints = cropPoints;
    this.sampleSize = sampleSize;
    this.keepAspect = keepAspect;
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
    this.regionX = regionX;
    this.regionY = regionY;
    this.outWidth = outWidth;
    this.outHeight = outHeight;
    this.circle = circle;
    this.fixAspect = fixAspect;
    this.options = options;
    outputUri = saveUri;
    outputFormat = saveCompressFormat;
    outputQuality = saveCompressQuality;
    sourceBitmap = null;
  }

  /**
   * Crop the image in the background.<br>
   * After crop if an output Uri is given the cropped image will be saved to the Uri otherwise the
   * cropped bitmap is returned.
   */
  @Override public CropResult doInBackground(Void... params) {
    try {
      if (!isCancelled()) {
        BitmapUtils.SampledBitmap cropResult;
        // When sourceUri is set it takes precedence over sourceBitmap.
        if (sourceUri != null) {
          cropResult =
              BitmapUtils.cropBitmapFromUri(context, sourceUri, cropPoints, sampleSize, regionX,
                  regionY, keepAspect, reqWidth, reqHeight, outWidth, outHeight, circle, fixAspect);
        } else if (sourceBitmap != null) {
          cropResult = BitmapUtils.cropBitmap(sourceBitmap, cropPoints, sampleSize, keepAspect,
              reqWidth, reqHeight, circle, fixAspect);
        } else {
          // With no source, the result is a null bitmap with sample size 1 and no error.
          return new CropResult((Bitmap) null, 1);
        }

        // scale cropped image Bitmap to requested size
        Bitmap bitmap =
            BitmapUtils.resizeBitmap(cropResult.bitmap, outWidth, outHeight, options);

        // Without an output URI, the caller receives the bitmap and owns it.
        if (outputUri == null) {
          // return cropped image Bitmap
          return new CropResult(bitmap, cropResult.sampleSize);
        } else {
          // save the image to file
          BitmapUtils.writeBitmapToUri(context, bitmap, outputUri, outputFormat, outputQuality);
          // The written bitmap is recycled at once, because only its URI is returned.
          if (bitmap != null) {
            bitmap.recycle();
          }
          return new CropResult(outputUri, cropResult.sampleSize);
        }
      }
      // A cancelled task returns null, which onPostExecute ignores.
      return null;
    } catch (Exception e) {
      // Any failure, including a write failure, becomes an error result.
      return new CropResult(e, outputUri != null);
    }
  }

  /**
   * Handle completion of crop operation.
   */
  @Override public void onPostExecute(CropResult result) {
    if (result != null) {
      boolean completeCalled = false;
      // A cancelled task notifies no one, even if its result arrived.
      if (!isCancelled()) {
        CropImageView cropImageView = viewRef.get();
        if (cropImageView != null) {
          completeCalled = true;
          // Cleared first so the view no longer points at this finished task.
          cropImageView.cropTask = null;
          cropImageView.updateProgressBar();
          CropImageView.OnCropCompleteListener listener = cropImageView.onCropCompleteListener;
          if (listener != null) {
            listener.onCropComplete(cropImageView,
                new CropImageView.CropImageResult(cropImageView.originalBitmap,
                    cropImageView.originalUri, result.bitmap,
                    result.uri, result.error, cropImageView.getCropPoints(),
                    cropImageView.getCropRect(), cropImageView.getWholeImageRect(),
                    cropImageView.getRotatedDegrees(), result.sampleSize));
          }
        }
      }

      // A bitmap nobody received is freed here; URI results were already recycled.
      if (!completeCalled && result.bitmap != null) {
        // fast release of unused bitmap
        result.bitmap.recycle();
      }
    }
  }

  /**
   * The result of CropTask.
   */
  public static final class CropResult {

    /**
     * Bitmap cropped from the source Bitmap/Uri.
     */
    public final Bitmap bitmap;

    /**
     * URI to the image of the cropped image when saved to file.
     */
    public final Uri uri;

    /**
     * Error when attempting to crop image.
     */
    public final Exception error;

    /**
     * sample size used creating the crop bitmap
     */
    public final int sampleSize;

    public CropResult(Bitmap bitmap, int sampleSize) {
      this.bitmap = bitmap;
      uri = null;
      error = null;
      this.sampleSize = sampleSize;
    }

    public CropResult(Uri uri, int sampleSize) {
      bitmap = null;
      this.uri = uri;
      error = null;
      this.sampleSize = sampleSize;
    }

    /**
     * isSave is not stored; error results always report sample size 1.
     */
    public CropResult(Exception error, boolean isSave) {
      bitmap = null;
      uri = null;
      this.error = error;
      sampleSize = 1;
    }
  }
}
