/*
 * Shows the background panel of the text editor and hides the font, color and opacity panels,
 * after closing the soft keyboard.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_AddText;

public class AddTextColorPanelClickListener implements View.OnClickListener {
    public final Activity_AddText activity;

    public AddTextColorPanelClickListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity_AddText.hideKeyboard(activity);
        // Acts only while bgListLayout is GONE, so tapping again with the panel showing leaves
        // every panel as it is.
        if(activity.bgListLayout.getVisibility() == View.GONE){
            activity.bgListLayout.setVisibility(View.VISIBLE);
            activity.fontListLayout.setVisibility(View.GONE);
            activity.colorListLayout.setVisibility(View.GONE);
            activity.opacityListLayout.setVisibility(View.GONE);
        }
    }
}
