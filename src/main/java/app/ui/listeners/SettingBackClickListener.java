/*
 * Sends a click to Activity_Setting.onBackPressed(), so the button acts like the system Back key,
 * including any override that activity defines.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_Setting;

public class SettingBackClickListener implements View.OnClickListener {
    public final Activity_Setting setting;

    public SettingBackClickListener(Activity_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        setting.onBackPressed();
    }
}
