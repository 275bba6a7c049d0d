/*
 * Moves on to video creation only when exactly the required number of images has been picked.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.melsazo.musicbit.Activity.Activity_SelectImage;

public class SelectImageNextClickListener implements View.OnClickListener {
    public final Activity_SelectImage activity;

    public SelectImageNextClickListener(Activity_SelectImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In single-image mode this click does nothing.
        if (!activity.selectingOneImage) {
            // The count must match exactly. With imageLimit 5, four or six selections both show
            // the reminder toast instead.
            if (activity.selectedPaths.size() == activity.imageLimit) {
                activity.openVideoCreating();
            } else {
                Toast.makeText(activity, "Please select " + activity.imageLimit + " images", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
