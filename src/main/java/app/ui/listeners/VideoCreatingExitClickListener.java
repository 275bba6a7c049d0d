/*
 * Leaves Activity_VideoCreating: it dismisses backDialog if it is showing, releases every Jzvd
 * player, then finishes the activity.
 */
package app.ui.listeners;

import android.view.View;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

public class VideoCreatingExitClickListener implements View.OnClickListener {
    public final Activity_VideoCreating creating;

    public VideoCreatingExitClickListener(Activity_VideoCreating creating) {
        this.creating = creating;
    }

    @Override
    public void onClick(View view) {
        if (creating.backDialog != null && creating.backDialog.isShowing()) {
            creating.backDialog.dismiss();
        }
        // The release comes before finish(), so no Jzvd player is still held when the activity
        // closes.
        Jzvd.releaseAllVideos();
        creating.finish();
    }
}
