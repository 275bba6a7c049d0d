/*
 * Opens the app's own Google Play details page, built from the running package name, through an
 * ACTION_VIEW intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_Setting;

public class SettingRateClickListener implements View.OnClickListener {
    public final Activity_Setting activity;

    public SettingRateClickListener(Activity_Setting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No chooser or fallback is used, so startActivity throws ActivityNotFoundException if
        // nothing can handle the URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
