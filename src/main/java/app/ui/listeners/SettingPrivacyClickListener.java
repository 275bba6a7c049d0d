/*
 * Click handler for the settings screen's privacy entry. It builds a VIEW intent from a string
 * resource, so the target page can change without code changes, and the system picks the app that
 * opens it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_Setting;
import com.melsazo.musicbit.videostatusmaker.R;

public class SettingPrivacyClickListener implements View.OnClickListener {
    public final Activity_Setting activity;

    public SettingPrivacyClickListener(Activity_Setting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the privacy policy page named by the privacy_policy_url string.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
