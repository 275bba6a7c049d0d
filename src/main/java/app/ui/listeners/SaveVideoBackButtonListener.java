/*
 * Back-button handler for Activity_SaveVideo: it records which control started the back step, then
 * calls interstitialAd.a_5() when interstitialAd.a() returns true and onBackPressed otherwise.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;
import com.melsazo.musicbit.videostatusmaker.R;

public class SaveVideoBackButtonListener implements View.OnClickListener {

    public final Activity_SaveVideo saveVideoActivity;

    public SaveVideoBackButtonListener(Activity_SaveVideo saveVideoActivity) {
        this.saveVideoActivity = saveVideoActivity;
    }

    @Override
    public void onClick(View v) {
        // SaveVideoBackClickListener.a() switches on this value, and its R.id.img_iconback case
        // saves the video and opens Activity_MyCreation; it must be set before the branch below.
        saveVideoActivity.backPressState = R.id.img_iconback;
        if (saveVideoActivity.interstitialAd.a()) {
            saveVideoActivity.interstitialAd.a_5();
        } else {
            saveVideoActivity.onBackPressed();
        }
    }
}
