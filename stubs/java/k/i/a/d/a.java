// Stand-in for the photofilters Filter (obfuscated k.i.a.d.a, not served): applies one colour
// matrix to a bitmap with a ColorMatrixColorFilter.
package k.i.a.d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class a {
    private final ColorMatrix matrix;

    /**
     * Takes one ColorMatrix here; the real Filter is built empty and given sub-filters.
     */
    public a(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    /** Returns a new ARGB_8888 bitmap: source drawn through the matrix. */
    public Bitmap apply(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
