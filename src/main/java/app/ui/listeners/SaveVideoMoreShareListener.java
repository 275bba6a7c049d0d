/*
 * Click handler for the save screen's generic share button. It makes sure the video file is on
 * disk, wraps its path in a content uri from the app's FileProvider, and hands that uri to the
 * system chooser with a caption built from the app name and package name.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;
import com.melsazo.musicbit.videostatusmaker.R;

import java.io.File;

/**
 * Shares the video with any app through the chooser. As in shareVideoToApp, the first share saves
 * the video, and the shared uri points at the saved copy.
 */
public class SaveVideoMoreShareListener implements View.OnClickListener {

    public final Activity_SaveVideo saveVideoActivity;

    public SaveVideoMoreShareListener(Activity_SaveVideo saveVideoActivity) {
        this.saveVideoActivity = saveVideoActivity;
    }

    @Override
    public void onClick(View v) {
        // saveDone keeps repeated shares from writing the file again; the uri below is built from
        // currentFilePath only after this save has run.
        if (!saveVideoActivity.saveDone) {
            saveVideoActivity.saveVideoFile();
        }
        // The authority is the package name plus .provider, so it must match the provider declared
        // for this app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(saveVideoActivity,
                saveVideoActivity.getApplicationContext().getPackageName() + ".provider",
                new File(saveVideoActivity.currentFilePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // Without this read grant the receiving app could not open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, saveVideoActivity.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + saveVideoActivity.getPackageName());
        // Request code 123 reloads the player with the saved copy.
        saveVideoActivity.startActivityForResult(Intent.createChooser(intent, "Share File Using!"), 123);
    }
}
