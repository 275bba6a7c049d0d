/*
 * Share button of the video player. It checks the player's videoFile on disk, then either starts a
 * download or sends a content uri for the file to the system chooser, with a caption naming the
 * app's store page.
 */
package app.video.core.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;

/**
 * Shares the player's video. A video not yet downloaded is downloaded first, and the download's
 * completion opens the share sheet (shareOnDownload).
 */
public class VideoPlayerShareClickListener implements View.OnClickListener {
    public final Activity_VideoPlayer activity;

    public VideoPlayerShareClickListener(Activity_VideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The return ends this click here; the share is left to the download's completion, which
        // reads shareOnDownload.
        if (!activity.videoFile.exists()) {
            activity.shareOnDownload = true;
            activity.startDownload();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        // The uri comes from the app's FileProvider at the package name plus .provider, and the
        // read grant lets the receiving app open it.
        Uri uri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider", activity.videoFile);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "I’ve use this Application. Download on Google Play..\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share Your Video!"));
    }
}
