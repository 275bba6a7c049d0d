/*
 * Process-wide static slots: one cached Bitmap and an int starting at 255.
 */
package app.image.filter;

import android.graphics.Bitmap;

public class SharedImage {
    public static Bitmap cachedBitmap;
    public static int maxAlpha = 255;
}
