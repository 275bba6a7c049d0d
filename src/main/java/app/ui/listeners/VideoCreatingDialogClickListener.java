/*
 * Stops every Jzvd player before showing Activity_VideoCreating's backDialog, so nothing keeps
 * playing behind the dialog.
 */
package app.ui.listeners;

import android.view.View;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

public class VideoCreatingDialogClickListener implements View.OnClickListener {

    public final Activity_VideoCreating creatingActivity;

    public VideoCreatingDialogClickListener(Activity_VideoCreating creatingActivity) {
        this.creatingActivity = creatingActivity;
    }

    @Override
    public void onClick(View view) {
        Jzvd.releaseAllVideos();
        creatingActivity.backDialog.show();
    }
}
