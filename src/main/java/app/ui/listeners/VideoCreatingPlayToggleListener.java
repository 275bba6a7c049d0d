package app.ui.listeners;

import android.view.View;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

public class VideoCreatingPlayToggleListener implements View.OnClickListener {

    public final Activity_VideoCreating creatingActivity;

    public VideoCreatingPlayToggleListener(Activity_VideoCreating creatingActivity) {
        this.creatingActivity = creatingActivity;
    }

    @Override
    public void onClick(View v) {
        // isPlaying tracks playback: turning off releases all players and shows the play icon;
        // turning on starts videoView and hides the icon.
        if (creatingActivity.isPlaying) {
            creatingActivity.isPlaying = false;
            Jzvd.releaseAllVideos();
            creatingActivity.playIcon.setVisibility(View.VISIBLE);
        } else {
            creatingActivity.isPlaying = true;
            creatingActivity.videoView.startVideo();


            creatingActivity.playIcon.setVisibility(View.GONE);
        }
    }
}
