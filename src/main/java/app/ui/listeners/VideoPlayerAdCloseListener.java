/*
 * When a() is called, carries out the video player action chosen in mode, which the create and
 * download click listeners set. The create case stops all Jzvd playback and prepares a video. The
 * download case downloads videoFile. In every case, including a mode matching neither, a new
 * interstitial is then requested.
 */
package app.ui.listeners;

import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;
import com.melsazo.musicbit.videostatusmaker.R;

import app.util.CommonUtils;

public class VideoPlayerAdCloseListener extends k.f.b.b.a.a {
    public final Activity_VideoPlayer activity;

    public VideoPlayerAdCloseListener(Activity_VideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        switch (activity.mode) {
            case R.id.btn_create:
                Jzvd.releaseAllVideos();
                activity.prepareVideo();
                break;

            case R.id.downloadpreview:
                // A file that already exists is not downloaded again, and the user gets a toast
                // instead.
                if (!activity.videoFile.exists()) {
                    activity.startDownload();
                } else
                    Toast.makeText(activity,
                            "file is Already Downloaded",
                            Toast.LENGTH_SHORT)
                            .show();
                break;
        }
        CommonUtils.loadInterstitialAd(activity.interstitialAd);
    }
}
