/*
 * Closes goBackDialog if it is showing, then starts playback in Activity_SaveVideo's videoView.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;

public class SaveVideoPlayClickListener implements View.OnClickListener {
    public final Activity_SaveVideo video;

    public SaveVideoPlayClickListener(Activity_SaveVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        if (video.goBackDialog != null && video.goBackDialog.isShowing()) {
            video.goBackDialog.dismiss();
        }
        // Runs even when goBackDialog is null or already hidden.
        video.videoView.startVideo();
    }
}
