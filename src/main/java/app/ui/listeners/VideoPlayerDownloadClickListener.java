/*
 * Downloads the preview to videoFile unless the file already exists, in which case a toast says
 * so. When interstitialAd.a() returns true, only interstitialAd.a_5() runs.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;
import com.melsazo.musicbit.videostatusmaker.R;

public class VideoPlayerDownloadClickListener implements View.OnClickListener {
    public final Activity_VideoPlayer activity;

    public VideoPlayerDownloadClickListener(Activity_VideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Recorded first, so VideoPlayerAdCloseListener, which reads mode, can repeat this same
        // existence check and download.
        activity.mode = R.id.downloadpreview;
        if(!activity.interstitialAd.a()) {
            if (!activity.videoFile.exists()) {
                activity.startDownload();
            } else
                Toast.makeText(activity,
                        "file is Already Downloaded",
                        Toast.LENGTH_SHORT)
                        .show();
        }
        else{
            activity.interstitialAd.a_5();
        }
    }
}
