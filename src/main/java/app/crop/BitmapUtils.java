/*
 * Decoding takes two passes: decodeBounds reads only the size, decodeSampledBitmap picks a sample
 * size from it, and decode reads the pixels at that size. Both crop methods share cropRect, which
 * converts point coordinates by the sample size, and clampedRound, which keeps the area inside the
 * bitmap. cropBitmapFromUri also undoes the EXIF rotation before cutting and reapplies it to the
 * cut. Several methods recycle their input bitmap when they make a new one, so callers must go on
 * with the returned bitmap only.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.melsazo.musicbit.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap decoding, EXIF rotation, cropping, resizing and writing for the crop screen.
 * Crop points are 8 floats (4 corners x,y) in the pixels of the original image after its EXIF
 * rotation.
 */
public final class BitmapUtils {

  /**
   * Holds only static helpers and is never instantiated.
   */
  private BitmapUtils() {
  }

  /**
   * A bitmap and the sample size it was decoded with (2 means half the original width and height).
   */
  public static final class SampledBitmap {
    public final Bitmap bitmap;
    public final int sampleSize;

    public SampledBitmap(Bitmap bitmap, int sampleSize) {
      this.bitmap = bitmap;
      this.sampleSize = sampleSize;
    }
  }

  /**
   * A bitmap turned clockwise by the given degrees (0, 90, 180 or 270), and those degrees.
   */
  public static final class RotatedBitmap {
    public final Bitmap bitmap;
    public final int degrees;

    public RotatedBitmap(Bitmap bitmap, int degrees) {
      // The constructor rotates at once and may recycle the passed bitmap, so only this.bitmap
      // stays usable.
      this.bitmap = rotate(bitmap, degrees);
      this.degrees = degrees;
    }
  }

  /**
   * Decodes the uri with the largest power-of-two sample size that keeps it above the required
   * size.
   */
  public static SampledBitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth,
      int reqHeight) throws IOException {
    BitmapFactory.Options bounds = decodeBounds(context, uri);
    int sampleSize = 1;
    // Doubles while half the sampled size still exceeds both required sides. For a 4000x3000 image
    // with 1000x700 required, 2000>1000 and 1500>700 give 2; then 1000>1000 fails, so sampleSize
    // stays 2 and the decode is 2000x1500.
    while (bounds.outWidth / 2 / sampleSize > reqWidth
        && bounds.outHeight / 2 / sampleSize > reqHeight) {
      sampleSize *= 2;
    }
    return new SampledBitmap(decode(context, uri, sampleSize), sampleSize);
  }

  /**
   * Crops the image at the uri, decoded at sampleSize (1 gives original pixels) and turned by its
   * EXIF rotation. The points are offset by (regionX, regionY); keepAspect trims the rect to the
   * ratio reqWidth:reqHeight, fixAspect to a square, and circle clears everything outside the
   * inscribed oval.
   */
  public static SampledBitmap cropBitmapFromUri(Context context, Uri uri, float[] points,
      int sampleSize, int regionX, int regionY, boolean keepAspect, int reqWidth, int reqHeight,
      int outWidth, int outHeight, boolean circle, boolean fixAspect) throws IOException {
    // Orientation is read from its own stream before decoding; a file without readable EXIF counts
    // as unrotated.
    int degrees = readExifDegrees(context, uri);
    Bitmap source = decode(context, uri, sampleSize);
    // Maps the unrotated decoded bitmap onto the rotated image, whose top-left is at (0, 0).
    Matrix rotation = new Matrix();
    rotation.setRotate(degrees);
    RectF rotatedBounds = new RectF(0, 0, source.getWidth(), source.getHeight());
    // mapRect gives the rotated box, which can start at negative coordinates, and postTranslate
    // moves it back to the origin. For example, 90 degrees on 400x300 gives left -300, so the
    // shift is +300 and the bounds become 300x400.
    rotation.mapRect(rotatedBounds);
    rotation.postTranslate(-rotatedBounds.left, -rotatedBounds.top);
    rotatedBounds.offsetTo(0, 0);

    // The points are cut and trimmed in rotated coordinates, the frame they were given in.
    RectF rect = cropRect(points, sampleSize, regionX, regionY, keepAspect, reqWidth, reqHeight,
        fixAspect, rotatedBounds);
    Matrix inverse = new Matrix();
    // Mapping back through the inverse finds the same area in the unrotated decoded bitmap, which
    // is what createBitmap reads from.
    rotation.invert(inverse);
    inverse.mapRect(rect);
    Rect region = clampedRound(rect, source.getWidth(), source.getHeight());
    // Passing the rotation to createBitmap turns the cut area upright in the same step, with
    // filtering on.
    Matrix turn = new Matrix();
    turn.setRotate(degrees);
    Bitmap cropped = Bitmap.createBitmap(source, region.left, region.top, region.width(),
        region.height(), turn, true);
    // createBitmap can return source itself, for example a full-size crop at 0 degrees; recycling
    // it then would destroy the result.
    if (cropped != source) {
      source.recycle();
    }
    return new SampledBitmap(circle ? toOval(cropped) : cropped, sampleSize);
  }

  /**
   * Crops a bitmap already in memory, decoded at sampleSize from the image the points refer to.
   */
  public static SampledBitmap cropBitmap(Bitmap bitmap, float[] points, int sampleSize,
      boolean keepAspect, int reqWidth, int reqHeight, boolean circle, boolean fixAspect) {
    // Applies no rotation and no region offset, so bitmap must already be upright in the points'
    // frame, decoded at sampleSize.
    RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
    RectF rect = cropRect(points, sampleSize, 0, 0, keepAspect, reqWidth, reqHeight, fixAspect,
        bounds);
    Rect region = clampedRound(rect, bitmap.getWidth(), bitmap.getHeight());
    Bitmap cropped = Bitmap.createBitmap(bitmap, region.left, region.top, region.width(),
        region.height());
    // createBitmap may hand back the source itself; the caller recycles the crop, so copy it.
    if (cropped == bitmap) {
      cropped = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
    return new SampledBitmap(circle ? toOval(cropped) : cropped, sampleSize);
  }

  /**
   * Scales the bitmap down to fit inside outWidth x outHeight for RESIZE_INSIDE; NONE, a zero size
   * or a bitmap that already fits returns it unchanged.
   */
  public static Bitmap resizeBitmap(Bitmap bitmap, int outWidth, int outHeight,
      CropImageView.ResizeOptions options) {
    if (bitmap == null || options == CropImageView.ResizeOptions.NONE || outWidth <= 0
        || outHeight <= 0
        || (bitmap.getWidth() <= outWidth && bitmap.getHeight() <= outHeight)) {
      return bitmap;
    }
    // Uses the smaller ratio so both sides fit; 2000x1000 into 800x800 gives min(0.4, 0.8)=0.4 and
    // 800x400. The max with 1 keeps a very thin bitmap from rounding to zero.
    float scale = Math.min(outWidth / (float) bitmap.getWidth(),
        outHeight / (float) bitmap.getHeight());
    Bitmap resized = Bitmap.createScaledBitmap(bitmap,
        Math.max(1, Math.round(bitmap.getWidth() * scale)),
        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    // The input is recycled once replaced, so the caller must switch to the returned bitmap.
    if (resized != bitmap) {
      bitmap.recycle();
    }
    return resized;
  }

  /**
   * Writes the bitmap to the uri in the given format and quality (0-100).
   */
  public static void writeBitmapToUri(Context context, Bitmap bitmap, Uri uri,
      Bitmap.CompressFormat format, int quality) throws IOException {
    OutputStream out = context.getContentResolver().openOutputStream(uri);
    if (out == null) {
      throw new IOException("Cannot open " + uri);
    }
    try {
      bitmap.compress(format, quality, out);
    } finally {
      out.close();
    }
  }

  /**
   * The bounding rect of the points in the pixels of a bitmap decoded at sampleSize, trimmed to the
   * asked ratio around its center and kept inside bounds.
   */
  private static RectF cropRect(float[] points, int sampleSize, int regionX, int regionY,
      boolean keepAspect, int reqWidth, int reqHeight, boolean fixAspect, RectF bounds) {
    // Starting from the extreme float values lets the first point set all four edges. An empty
    // points array leaves an inverted rect, which intersect rejects.
    float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE,
        bottom = -Float.MAX_VALUE;
    for (int i = 0; i < points.length; i += 2) {
      left = Math.min(left, points[i] + regionX);
      right = Math.max(right, points[i] + regionX);
      top = Math.min(top, points[i + 1] + regionY);
      bottom = Math.max(bottom, points[i + 1] + regionY);
    }
    // regionX and regionY are added before the division, so they are in original pixels like the
    // points; x 1200 at sample size 2 becomes 600.
    RectF rect = new RectF(left / sampleSize, top / sampleSize, right / sampleSize,
        bottom / sampleSize);
    // intersect clips rect to bounds in place and returns false when they do not overlap.
    if (!rect.intersect(bounds)) {
      throw new IllegalArgumentException("Crop rect lies outside the image");
    }
    // fixAspect takes precedence over keepAspect; keepAspect with a non-positive required side
    // leaves the rect untrimmed.
    float ratio = fixAspect ? 1f
        : keepAspect && reqWidth > 0 && reqHeight > 0 ? reqWidth / (float) reqHeight : 0f;
    if (ratio > 0) {
      // Takes the largest rect of the ratio that fits, centered; a 300x200 rect with ratio 1 gives
      // width min(300, 200)=200 and a 200x200 square around the same center.
      float width = Math.min(rect.width(), rect.height() * ratio);
      float height = width / ratio;
      float cx = rect.centerX();
      float cy = rect.centerY();
      rect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
    }
    return rect;
  }

  /**
   * Rounds the rect to whole pixels inside width x height, at least 1x1.
   */
  private static Rect clampedRound(RectF rect, int width, int height) {
    // Rounding can land on the far edge, so left and top are capped at size-1 and right and bottom
    // kept at least one pixel past them, which gives createBitmap a non-empty area inside the
    // bitmap.
    int left = Math.max(0, Math.min(width - 1, Math.round(rect.left)));
    int top = Math.max(0, Math.min(height - 1, Math.round(rect.top)));
    int right = Math.max(left + 1, Math.min(width, Math.round(rect.right)));
    int bottom = Math.max(top + 1, Math.min(height, Math.round(rect.bottom)));
    return new Rect(left, top, right, bottom);
  }

  /**
   * A copy of the bitmap that is transparent outside its inscribed oval.
   */
  private static Bitmap toOval(Bitmap bitmap) {
    Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(out);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The oval is drawn first as the destination; SRC_IN then keeps bitmap pixels only where the
    // oval is opaque, with anti-aliased edges.
    canvas.drawOval(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, 0, 0, paint);
    // The input is recycled here, so only the returned copy is valid.
    bitmap.recycle();
    return out;
  }

  private static Bitmap rotate(Bitmap bitmap, int degrees) {
    // Any multiple of 360, including 0, returns the same bitmap without recycling it.
    if (bitmap == null || degrees % 360 == 0) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    matrix.setRotate(degrees);
    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
        matrix, true);
    if (rotated != bitmap) {
      bitmap.recycle();
    }
    return rotated;
  }

  private static BitmapFactory.Options decodeBounds(Context context, Uri uri) throws IOException {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Only outWidth and outHeight are filled; no pixel memory is allocated.
    options.inJustDecodeBounds = true;
    InputStream in = open(context, uri);
    try {
      BitmapFactory.decodeStream(in, null, options);
    } finally {
      in.close();
    }
    return options;
  }

  private static Bitmap decode(Context context, Uri uri, int sampleSize) throws IOException {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // BitmapFactory rounds inSampleSize down to a power of two, which decodeSampledBitmap already
    // supplies.
    options.inSampleSize = sampleSize;
    InputStream in = open(context, uri);
    Bitmap bitmap;
    try {
      bitmap = BitmapFactory.decodeStream(in, null, options);
    } finally {
      in.close();
    }
    // A null result means BitmapFactory could not read the data; raising it as an IOException
    // gives callers a single failure type.
    if (bitmap == null) {
      throw new IOException("Cannot decode " + uri);
    }
    return bitmap;
  }

  /**
   * The clockwise degrees the image's EXIF orientation asks for; 0 when it has none.
   */
  private static int readExifDegrees(Context context, Uri uri) throws IOException {
    InputStream in = open(context, uri);
    try {
      // The default of 1 is the normal orientation, so a missing tag gives 0. Flipped and
      // transposed orientations also give 0 and are not mirrored.
      switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
        default:
          return 0;
      }
    } catch (IOException e) {
      // An unreadable EXIF block counts as no rotation instead of failing the crop.
      return 0;
    } finally {
      in.close();
    }
  }

  private static InputStream open(Context context, Uri uri) throws IOException {
    // A null stream from the content resolver is raised as an IOException, so callers do not
    // receive null.
    InputStream in = context.getContentResolver().openInputStream(uri);
    if (in == null) {
      throw new IOException("Cannot open " + uri);
    }
    return in;
  }
}
