/*
 * Opens the color panel of the text editor with its color grid shown, and hides the font,
 * background and opacity panels, after closing the soft keyboard.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_AddText;

public class AddTextPanelClickListener implements View.OnClickListener {
    public final Activity_AddText activity;

    public AddTextPanelClickListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity_AddText.hideKeyboard(activity);
        // Runs only while colorListLayout is GONE, so repeat taps change nothing. colorGrid is set
        // GONE and then VISIBLE, and it ends visible.
        if(activity.colorListLayout.getVisibility() == View.GONE) {
            activity.colorGrid.setVisibility(View.GONE);
            activity.colorGrid.setVisibility(View.VISIBLE);
            activity.colorListLayout.setVisibility(View.VISIBLE);
            activity.fontListLayout.setVisibility(View.GONE);
            activity.bgListLayout.setVisibility(View.GONE);
            activity.opacityListLayout.setVisibility(View.GONE);
        }
    }
}
