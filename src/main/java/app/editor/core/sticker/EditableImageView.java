/*
 * Keeps all geometry in one Matrix from bitmap pixels to view pixels. place sets it once, drags
 * post translations, and the resize handle posts a scale and rotation about the mapped center.
 * corners maps through the same matrix on every call, so drawing and hit-testing agree with what
 * is on screen. The gesture kind is fixed on ACTION_DOWN in mode and read by the following moves
 * until up or cancel.
 */
package app.editor.core.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the image. It fills its parent and draws its bitmap through a matrix: a drag
 * on the bitmap moves it, the bottom-right handle resizes and rotates it about its center, the
 * top-left handle deletes it. The frame and handles show only in edit mode. Touches off the
 * sticker are left to the views below.
 */
public class EditableImageView extends View {

    /**
     * Told when the sticker is touched (onEdit, then onTop) or its delete handle is tapped.
     */
    public interface EditableImageListener {
        void onEdit(EditableImageView view);

        void onDeleteClick();

        void onTop(EditableImageView view);
    }

    /**
     * Gesture states held in mode from ACTION_DOWN until the gesture ends.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int RESIZE = 2;

    /**
     * Assigning this directly skips place and invalidate; setBitmap does both.
     */
    public Bitmap bitmap;

    /**
     * Maps bitmap pixels to view pixels; it is public, so outside code can read or change the
     * sticker's placement.
     */
    public final Matrix matrix = new Matrix();

    public boolean inEdit;

    public EditableImageListener listener;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * handleRadius is 12dp; minSize, twice that, is the smallest shorter side resizing allows.
     */
    private final float handleRadius;
    private final float minSize;

    /**
     * Set once the matrix has its first placement, so later size changes do not undo the user's
     * moves.
     */
    private boolean placed;
    private int mode = NONE;
    /**
     * lastX and lastY hold the previous touch for drag deltas; lastDistance and lastAngle are
     * measured from the center for the resize handle.
     */
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;

    /**
     * Sizes follow display density, so handles keep the same physical size on any screen; the
     * frame and handle marks are 2dp strokes.
     */
    public EditableImageView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        minSize = 2 * handleRadius;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Clearing placed makes a new bitmap start centered again; if the view has no size yet,
     * onSizeChanged places it later.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(EditableImageListener listener) {
        this.listener = listener;
    }

    /**
     * Shows (true) or hides the frame and the two handles.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * Centers the bitmap the first time the view has a size, at most half the view wide.
     */
    private void place() {
        // Waits until the view has a size, because centering needs it, and the flag limits this to
        // once per bitmap.
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Only shrinks: a 2000-wide bitmap in a 1080-wide view gets 540/2000=0.27, while a
        // 300-wide one stays at 1.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /**
     * The bitmap's four corners on screen, clockwise from top-left, then its center.
     */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Indices 0-1 are the top-left corner (delete handle), 4-5 the bottom-right corner (resize
        // handle) and 8-9 the center; the other corners feed only the frame.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] p = corners();
        // Each corner is joined to the next, and the modulo closes the shape, so the frame follows
        // rotation.
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], framePaint);
        }
        float r = handleRadius;
        // Delete handle: a red disc with a cross.
        handlePaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], r, handlePaint);
        canvas.drawLine(p[0] - r / 2, p[1] - r / 2, p[0] + r / 2, p[1] + r / 2, markPaint);
        canvas.drawLine(p[0] - r / 2, p[1] + r / 2, p[0] + r / 2, p[1] - r / 2, markPaint);
        // Resize and rotate handle: a blue disc with a ring.
        handlePaint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], r, handlePaint);
        canvas.drawCircle(p[4], p[5], r / 2, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no bitmap lets the touch go to the views below.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = corners();
                // The delete handle is checked first and only in edit mode, and it accepts touches
                // within 1.5 handle radii.
                if (inEdit && Math.hypot(x - p[0], y - p[1]) <= handleRadius * 1.5) {
                    mode = NONE;
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                    return true;
                }
                // Distance and angle from the center are stored so that moves can be applied as a
                // ratio and a difference.
                if (inEdit && Math.hypot(x - p[4], y - p[5]) <= handleRadius * 1.5) {
                    mode = RESIZE;
                    lastDistance = (float) Math.hypot(x - p[8], y - p[9]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                    return true;
                }
                // Returning false on ACTION_DOWN off the bitmap gives up the whole gesture, so the
                // views below receive it.
                if (!onBitmap(x, y)) {
                    return false;
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                if (listener != null) {
                    // onEdit is called before onTop, as the listener interface states.
                    listener.onEdit(this);
                    listener.onTop(this);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // postTranslate works in screen space, so the sticker follows the finger
                    // whatever its rotation or scale.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == RESIZE) {
                    float[] p = corners();
                    float distance = (float) Math.hypot(x - p[8], y - p[9]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                    // Scale is new over last distance from the center, so 150 after 100 gives 1.5;
                    // a zero last distance gives 1.
                    float scale = lastDistance > 0 ? distance / lastDistance : 1f;
                    // Refuses to shrink the sticker's shorter side below minSize.
                    float side = Math.min(bitmap.getWidth(), bitmap.getHeight())
                            * matrix.mapRadius(1f);
                    // mapRadius(1) gives the current scale factor, since rotation keeps lengths.
                    // Growing is always allowed, and a refused shrink keeps lastDistance, so the
                    // finger must come back past it.
                    if (side * scale >= minSize || scale >= 1f) {
                        matrix.postScale(scale, scale, p[8], p[9]);
                        lastDistance = distance;
                    }
                    // Rotation applies on every move, even when scaling is refused; the atan2
                    // angle difference turns the sticker with the finger around the center.
                    matrix.postRotate(angle - lastAngle, p[8], p[9]);
                    lastAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture, so later moves without a new down change nothing.
                mode = NONE;
                return true;
            default:
                // Other actions, such as a second finger, are consumed without effect.
                return true;
        }
    }

    /**
     * Whether the screen point lies on the (moved, scaled, rotated) bitmap.
     */
    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted counts as a miss.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Mapping the touch back into bitmap pixels tests the rotated sticker itself rather than
        // its bounding box.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth()
                && point[1] <= bitmap.getHeight();
    }
}
