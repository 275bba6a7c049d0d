/*
 * Subclass of k.f.b.b.a.a whose a() override finishes Activity_VideoPreview and opens
 * Activity_MyCreation when backPressed is 1, then calls CommonUtils.loadInterstitialAd on the
 * preview's interstitialAd whatever the value.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_VideoPreview;

import app.util.CommonUtils;

public class VideoPreviewBackListener extends k.f.b.b.a.a {

    public final Activity_VideoPreview videoPreviewActivity;

    public VideoPreviewBackListener(Activity_VideoPreview videoPreviewActivity) {
        this.videoPreviewActivity = videoPreviewActivity;
    }

    @Override
    public void a() {
        // With any other value the activity stays open, and only the ad load below runs.
        if (videoPreviewActivity.backPressed == 1){
            // The players are released before finish, so playback stops along with the activity.
            Jzvd.releaseAllVideos();
            videoPreviewActivity.setResult(Activity.RESULT_OK);
            videoPreviewActivity.finish();
            Intent intent = new Intent(videoPreviewActivity, Activity_MyCreation.class);
            videoPreviewActivity.startActivity(intent);
        }

        CommonUtils.loadInterstitialAd(videoPreviewActivity.interstitialAd);
    }
}
