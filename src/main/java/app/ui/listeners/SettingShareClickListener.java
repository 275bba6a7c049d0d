/*
 * Shares a plain-text message that names the app and its Play Store page through ACTION_SEND.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_Setting;
import com.melsazo.musicbit.videostatusmaker.R;

public class SettingShareClickListener implements View.OnClickListener {
    public final Activity_Setting activity;

    public SettingShareClickListener(Activity_Setting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        // The app name comes from the string resource and the store link from the running package
        // name, so the text follows whichever build is running.
        i.putExtra(Intent.EXTRA_TEXT, "Hey check out " + activity.getString(R.string.app_name) + " at: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        i.setType("text/plain");
        // Started directly without Intent.createChooser, so the system decides how to present the
        // matching apps.
        activity.startActivity(i);
    }
}
