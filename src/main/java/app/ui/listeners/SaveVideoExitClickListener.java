/*
 * Leaves Activity_SaveVideo: it closes goBackDialog if it is showing, deletes the output file
 * unless saveDone is set, releases every Jzvd player and finishes the activity.
 */
package app.ui.listeners;

import android.view.View;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;

import java.io.File;

public class SaveVideoExitClickListener implements View.OnClickListener {
    public final Activity_SaveVideo video;

    public SaveVideoExitClickListener(Activity_SaveVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        if (video.goBackDialog != null && video.goBackDialog.isShowing()) {
            video.goBackDialog.dismiss();
        }
        if (!video.saveDone) {
            // savedFilePath must be non-null here, because new File(null) throws
            // NullPointerException.
            new File(video.savedFilePath).delete();
        }
        Jzvd.releaseAllVideos();
        video.finish();
    }
}
