/*
 * Share button of the preview screen. It builds a content uri for currentPath through the app's
 * FileProvider and opens the system chooser for a result, with a caption made of the app name and
 * its store link.
 */
package app.video.core.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.melsazo.musicbit.Activity.Activity_VideoPreview;
import com.melsazo.musicbit.videostatusmaker.R;

import java.io.File;

/**
 * Shares the clip the preview holds. The chooser answers request 123, which reloads filePath into
 * the player, so filePath is set to the shared clip first.
 */
public class VideoPreviewShareClickListener implements View.OnClickListener {
    public final Activity_VideoPreview preview;

    public VideoPreviewShareClickListener(Activity_VideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        // filePath is set before startActivityForResult, since the result arrives only after this
        // method returns and must find the path already in place.
        preview.filePath = preview.currentPath;
        Uri uri = FileProvider.getUriForFile(preview,
                preview.getApplicationContext().getPackageName() + ".provider",
                new File(preview.currentPath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, preview.getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + preview.getPackageName());
        // Unlike a plain startActivity, launching for a result makes the preview receive request
        // code 123 when the chooser closes.
        preview.startActivityForResult(Intent.createChooser(share, "Share Your Video!"), 123);
    }
}
