/*
 * Click handler on the save screen that sends the video to one fixed package through the
 * activity's shareVideoToApp, or opens that package's store listing when the package is not
 * installed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;

public class SaveVideoWhatsappShareListener implements View.OnClickListener {

    public final Activity_SaveVideo saveVideoActivity;

    public SaveVideoWhatsappShareListener(Activity_SaveVideo saveVideoActivity) {
        this.saveVideoActivity = saveVideoActivity;
    }

    @Override
    public void onClick(View v) {
        // A launch intent exists only when the app is installed; then the video is shared to it,
        // otherwise its store page opens through a market URI in a new task.
        if (saveVideoActivity.getApplicationContext()
                .getPackageManager()
                .getLaunchIntentForPackage("com.whatsapp") != null) {
            saveVideoActivity.shareVideoToApp("com.whatsapp");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK opens the store in a task of its own rather than on top of the save screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.whatsapp"));
            saveVideoActivity.startActivity(intent);
        }
    }
}
