package app.ui.listeners;

import android.view.View;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;

public class SaveVideoPlayToggleListener implements View.OnClickListener {

    public final Activity_SaveVideo saveVideoActivity;

    public SaveVideoPlayToggleListener(Activity_SaveVideo saveVideoActivity) {
        this.saveVideoActivity = saveVideoActivity;
    }

    @Override
    public void onClick(View v) {
        // isPlaying flips on each click: turning off releases all players and shows
        // playButton; turning on starts videoView and hides playButton.
        if (saveVideoActivity.isPlaying){
            saveVideoActivity.isPlaying = false;
            Jzvd.releaseAllVideos();
            saveVideoActivity.playButton.setVisibility(View.VISIBLE);
        }
        else {
            saveVideoActivity.isPlaying = true;
            saveVideoActivity.videoView.startVideo();
            saveVideoActivity.playButton.setVisibility(View.GONE);
        }
    }
}
