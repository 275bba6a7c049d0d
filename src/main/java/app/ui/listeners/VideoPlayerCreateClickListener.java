/*
 * Stops all Jzvd playback and prepares a new video, unless interstitialAd.a() returns true, in
 * which case only interstitialAd.a_5() is called.
 */
package app.ui.listeners;

import android.view.View;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;
import com.melsazo.musicbit.videostatusmaker.R;

public class VideoPlayerCreateClickListener implements View.OnClickListener {
    public final Activity_VideoPlayer activity;

    public VideoPlayerCreateClickListener(Activity_VideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // mode is recorded before the branch, so VideoPlayerAdCloseListener can later run the same
        // steps from this value.
        activity.mode = R.id.btn_create;
        if(!activity.interstitialAd.a()) {
            Jzvd.releaseAllVideos();
            activity.prepareVideo();
        }
        else{
            activity.interstitialAd.a_5();
        }
    }
}
