/*
 * Opens the opacity panel of the text editor and hides the font, color and background panels,
 * after closing the soft keyboard.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_AddText;

public class AddTextSizePanelClickListener implements View.OnClickListener {
    public final Activity_AddText activity;

    public AddTextSizePanelClickListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity_AddText.hideKeyboard(activity);
        // Acts only while opacityListLayout is GONE, so tapping when it already shows changes
        // nothing.
        if (activity.opacityListLayout.getVisibility() == View.GONE) {
            activity.opacityListLayout.setVisibility(View.VISIBLE);
            activity.fontListLayout.setVisibility(View.GONE);
            activity.colorListLayout.setVisibility(View.GONE);
            activity.bgListLayout.setVisibility(View.GONE);
        }
    }
}
