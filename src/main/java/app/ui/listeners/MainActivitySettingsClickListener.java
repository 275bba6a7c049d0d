package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_Setting;
import com.melsazo.musicbit.Activity.MainActivity;

/**
 * Opens Activity_Setting with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK added, which
 * clears the task; this listener does not finish MainActivity itself.
 */
public class MainActivitySettingsClickListener implements View.OnClickListener {

    public final MainActivity mainActivity;

    public MainActivitySettingsClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mainActivity, Activity_Setting.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainActivity.startActivity(intent);
    }
}
