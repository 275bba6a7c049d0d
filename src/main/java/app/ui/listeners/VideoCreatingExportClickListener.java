package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

import app.helper.AdHelper;

import java.io.File;
import java.io.IOException;

public class VideoCreatingExportClickListener implements View.OnClickListener {

    public final Activity_VideoCreating creatingActivity;

    public VideoCreatingExportClickListener(Activity_VideoCreating creatingActivity) {
        this.creatingActivity = creatingActivity;
    }

    @Override
    public void onClick(View v) {
        // With an ad loaded, saving is deferred: the progress dialog shows and
        // VideoCreatingDelayedRunnable runs after 2000 ms.
        if (creatingActivity.interstitialAd.isAdLoaded()) {
            creatingActivity.progressDialog.show();
            new Handler().postDelayed(new VideoCreatingDelayedRunnable(creatingActivity), 2000L);
        } else {
            // Otherwise the save happens now: copy outputFileName to a new path, rescan it for the
            // gallery, then point playback at it. An IOException shows a toast, and openSavedVideo
            // is not called.
            Jzvd.releaseAllVideos();
            try {
                String savedPath = creatingActivity.savedFilePath = AdHelper.getSavedVideoPath(creatingActivity);
                AdHelper.copyFile(creatingActivity.outputFileName, savedPath);
                AdHelper.scanFile(creatingActivity, new File(creatingActivity.savedFilePath));
                if (creatingActivity.videoView != null) {
                    Jzvd.releaseAllVideos();
                }
                creatingActivity.openSavedVideo();
            } catch (IOException e) {
                Toast.makeText(creatingActivity, "Failed to Save Video.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
