package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import androidx.exifinterface.media.ExifInterface;

import com.melsazo.musicbit.cropper.CropImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes a URI at a display-based size and reads its EXIF rotation off the main thread.
 */
public final class LoadBitmapTask extends AsyncTask<Void, Void, LoadBitmapTask.LoadResult> {
  /**
   * Weak reference to the image view to load into.
   */
  public final WeakReference<CropImageView> viewRef;

  /**
   * The Android context
   */
  public final Context context;

  /**
   * The Android URI of the image to load
   */
  public final Uri uri;

  /**
   * The required width of the loading image.
   */
  public final int reqWidth;

  /**
   * The required height of the loading image.
   */
  public final int reqHeight;

  public LoadBitmapTask(CropImageView cropImageView, Uri uri) {
    this.uri = uri;
    viewRef = new WeakReference<CropImageView>(cropImageView);
    // The context is taken now, so cropImageView must be non-null.
    context = cropImageView.getContext();

    DisplayMetrics display = cropImageView.getResources().getDisplayMetrics();
    float density = display.density;
    // On dense screens the target shrinks by the density: at density 3, 1080x1920 pixels gives
    // 360x640. At density 1 or less, the full size is kept.
    double scaleFactor = density > 1 ? 1 / density : 1;
    reqWidth = (int) (scaleFactor * display.widthPixels);
    reqHeight = (int) (scaleFactor * display.heightPixels);
  }

  /**
   * Load the URI bitmap with the required size and read its EXIF orientation.
   */
  @Override public LoadResult doInBackground(Void... params) {
    try {
      if (!isCancelled()) {
        BitmapUtils.SampledBitmap decodeResult =
            BitmapUtils.decodeSampledBitmap(context, uri, reqWidth, reqHeight);
        // Checked again after decoding, since decoding can be long.
        if (!isCancelled()) {
          Bitmap bitmap = decodeResult.bitmap;
          int orientation = 0;

          // Get the original orientation of the image
          ExifInterface exif = null;
          try {
            // EXIF is read from a second stream; any failure leaves exif null and the rotation at
            // 0.
            InputStream is = context.getContentResolver().openInputStream(uri);
            if (is != null) {
              try {
                exif = new ExifInterface(is);
              } finally {
                try {
                  is.close();
                } catch (Exception ignored) {
                }
              }
            }
          } catch (Exception ignored) {
          }
          BitmapUtils.RotatedBitmap rotateResult;
          if (exif != null) {
            // A missing tag reads as ORIENTATION_NORMAL, which falls to the default of 0 degrees.
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation) {
              case ExifInterface.ORIENTATION_ROTATE_90:
                orientation = 90;
                break;
              case ExifInterface.ORIENTATION_ROTATE_180:
                orientation = 180;
                break;
              case ExifInterface.ORIENTATION_ROTATE_270:
                orientation = 270;
                break;
              case ExifInterface.ORIENTATION_UNDEFINED:
              // Every value other than the three rotations, mirrored ones included, gives 0.
              default:
                orientation = 0;
                break;
            }

            rotateResult = new BitmapUtils.RotatedBitmap(bitmap, orientation);
          } else {
            rotateResult = new BitmapUtils.RotatedBitmap(bitmap, 0);
          }

          // The degrees go to the view through setBitmap and initialRotation.
          return new LoadResult(uri, rotateResult.bitmap, decodeResult.sampleSize,
              rotateResult.degrees);
        }
      }
      // A cancelled task returns null, which onPostExecute ignores.
      return null;
    } catch (Exception e) {
      // On failure the bitmap is null and the sample size is 0.
      return new LoadResult(uri, e);
    }
  }

  /**
   * Once complete, see if ImageView is still available then set the image.
   */
  @Override public void onPostExecute(LoadResult result) {
    if (result != null) {
      boolean completeCalled = false;
      if (!isCancelled()) {
        CropImageView cropImageView = viewRef.get();
        if (cropImageView != null) {
          completeCalled = true;
          cropImageView.loadTask = null;
          cropImageView.updateProgressBar();
          // The bitmap is applied only without an error, but the listener is called either way.
          if (result.error == null) {
            cropImageView.initialRotation = result.rotation;
            cropImageView.setBitmap(result.bitmap, 0, result.uri, result.sampleSize,
                result.rotation);
          }
          CropImageView.OnSetImageUriCompleteListener listener =
              cropImageView.onSetImageUriCompleteListener;
          if (listener != null) {
            listener.onSetImageUriComplete(cropImageView, result.uri, result.error);
          }
        }
      }
      // A bitmap that never reached a view is freed here.
      if (!completeCalled && result.bitmap != null) {
        // fast release of unused bitmap
        result.bitmap.recycle();
      }
    }
  }

  /**
   * The result of LoadBitmapTask.
   */
  public static final class LoadResult {

    /**
     * The loaded bitmap
     */
    public final Bitmap bitmap;

    /**
     * The Android URI of the loaded bitmap
     */
    public final Uri uri;

    /**
     * The sample size used to load the given bitmap
     */
    public final int sampleSize;

    /**
     * The degrees the image was rotated
     */
    public final int rotation;

    /**
     * The error that occurred during async bitmap loading.
     */
    public final Exception error;

    public LoadResult(Uri uri, Bitmap bitmap, int sampleSize, int rotateDegrees) {
      this.uri = uri;
      this.bitmap = bitmap;
      this.sampleSize = sampleSize;
      rotation = rotateDegrees;
      error = null;
    }

    /**
     * Error results carry the URI so the listener can tell which load failed.
     */
    public LoadResult(Uri uri, Exception error) {
      this.uri = uri;
      bitmap = null;
      sampleSize = 0;
      rotation = 0;
      this.error = error;
    }
  }
}
