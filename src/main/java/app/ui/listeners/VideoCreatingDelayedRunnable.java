/*
 * Shows Activity_VideoCreating's interstitialAd, then dismisses its progressDialog; neither field
 * is null-checked, so both must be set before this runs.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

public class VideoCreatingDelayedRunnable implements Runnable {
    public final Activity_VideoCreating creating;

    public VideoCreatingDelayedRunnable(Activity_VideoCreating creating) {
        this.creating = creating;
    }

    @Override
    public void run() {
        creating.interstitialAd.show();
        creating.progressDialog.dismiss();
    }
}
