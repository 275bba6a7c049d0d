/*
 * Closes only Activity_VideoCreating's backDialog and leaves the activity open; the checks make a
 * click harmless when no dialog is up.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

public class VideoCreatingDismissClickListener implements View.OnClickListener {
    public final Activity_VideoCreating creating;

    public VideoCreatingDismissClickListener(Activity_VideoCreating creating) {
        this.creating = creating;
    }

    @Override
    public void onClick(View view) {
        if (creating.backDialog != null && creating.backDialog.isShowing()) {
            creating.backDialog.dismiss();
        }
    }
}
