/*
 * Toggles playback in Activity_VideoPreview on each click, using the activity's isPlaying flag to
 * choose the branch and switching the play button's visibility to match.
 */
package app.ui.listeners;

import android.view.View;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_VideoPreview;

public class VideoPreviewPlayClickListener implements View.OnClickListener {
    public final Activity_VideoPreview preview;

    public VideoPreviewPlayClickListener(Activity_VideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        // A click while playing releases all videos and shows the play button again.
        if (preview.isPlaying) {
            preview.isPlaying = false;
            Jzvd.releaseAllVideos();
            preview.playButton.setVisibility(View.VISIBLE);
        } else {
            // Otherwise it sets isPlaying, starts videoView and hides the play button, so the next
            // click takes the release branch.
            preview.isPlaying = true;
            preview.videoView.startVideo();
            preview.playButton.setVisibility(View.GONE);
        }
    }
}
