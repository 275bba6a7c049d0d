/*
 * Closes the save dialog if it is showing, then deletes the file at savedFilePath.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;

import java.io.File;

public class VideoSaveDeleteClickListener implements View.OnClickListener {
    public final Activity_SaveVideo activity;

    public VideoSaveDeleteClickListener(Activity_SaveVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null and isShowing checks let this run whether or not the dialog was ever created.
        if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
            activity.saveDialog.dismiss();
        }
        // The boolean result of delete is ignored. savedFilePath must be non-null, because the
        // File constructor throws NullPointerException on null.
        new File(activity.savedFilePath).delete();
    }
}
