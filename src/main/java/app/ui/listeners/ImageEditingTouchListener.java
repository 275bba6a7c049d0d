/*
 * On every touch of the image, notifies the static deselectListener of Activity_ImageEditing.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_ImageEditing;

public class ImageEditingTouchListener implements View.OnTouchListener {
    public final Activity_ImageEditing activity;

    public ImageEditingTouchListener(Activity_ImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Activity_ImageEditing.deselectListener.onDeselect();
        // Returning false leaves the event unconsumed, so the view's own handling still receives
        // it.
        return false;
    }
}
