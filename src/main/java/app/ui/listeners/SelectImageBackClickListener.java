/*
 * Makes the on-screen back button act exactly like the system back key, including any
 * onBackPressed override in the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_SelectImage;

public class SelectImageBackClickListener implements View.OnClickListener {
    public final Activity_SelectImage activity;

    public SelectImageBackClickListener(Activity_SelectImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
