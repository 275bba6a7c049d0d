/*
 * Dismisses Activity_SaveVideo's saveDialog if it is showing, then calls saveVideoFile() in every
 * case.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;

public class SaveVideoCloseClickListener implements View.OnClickListener {
    public final Activity_SaveVideo video;

    public SaveVideoCloseClickListener(Activity_SaveVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // The null check lets a click arrive before saveDialog has been created; the save still
        // runs.
        if (video.saveDialog != null && video.saveDialog.isShowing()) {
            video.saveDialog.dismiss();
        }
        video.saveVideoFile();
    }
}
