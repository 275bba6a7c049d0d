package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;

public class VideoPlayerPlayClickListener implements View.OnClickListener {
    public final Activity_VideoPlayer activity;

    public VideoPlayerPlayClickListener(Activity_VideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // shareOnDownload is cleared before the dialog closes. The downloader call is skipped when
        // no download object exists.
        activity.shareOnDownload = false;
        if(activity.downloader != null)
            activity.downloader.a_8.a(activity.downloadId);
        activity.dismissProgressDialog();
    }
}
