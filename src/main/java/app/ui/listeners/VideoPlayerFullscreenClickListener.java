/*
 * Toggles video playback. A tap while isPlaying stops all Jzvd videos and shows the play button;
 * otherwise the tap marks the video as playing, hides the button and starts videoView.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;

public class VideoPlayerFullscreenClickListener implements View.OnClickListener {
    public final Activity_VideoPlayer activity;

    public VideoPlayerFullscreenClickListener(Activity_VideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.isPlaying){
            activity.isPlaying = false;
            Jzvd.releaseAllVideos();
            activity.playButton.setVisibility(View.VISIBLE);
        }else {
            activity.isPlaying = true;
            // The start is skipped when the private preferences file "cn.jzvd" holds play=false.
            // The key defaults to true when absent, and isPlaying becomes true either way.
            if (activity.getApplicationContext().getSharedPreferences("cn.jzvd", Context.MODE_PRIVATE).getBoolean("play", true)) {
                activity.videoView.startVideo();
            }
            activity.playButton.setVisibility(View.GONE);
        }
    }
}
