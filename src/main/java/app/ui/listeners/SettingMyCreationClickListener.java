/*
 * Starts Activity_MyCreation from the settings screen, unless fullscreenAd.a() returns true, in
 * which case only fullscreenAd.a_5() is called and no activity starts.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_Setting;

public class SettingMyCreationClickListener implements View.OnClickListener {
    public final Activity_Setting activity;

    public SettingMyCreationClickListener(Activity_Setting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fullscreenAd.a()) {
            activity.fullscreenAd.a_5();
        } else {
            Intent i = new Intent(activity, Activity_MyCreation.class);
            activity.startActivity(i);
        }
    }
}
