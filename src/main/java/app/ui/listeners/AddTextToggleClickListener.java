/*
 * Hides the keyboard and opens the font list panel, closing the color, background and opacity
 * panels.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_AddText;

public class AddTextToggleClickListener implements View.OnClickListener {

    public final Activity_AddText addTextActivity;

    public AddTextToggleClickListener(Activity_AddText addTextActivity) {
        this.addTextActivity = addTextActivity;
    }

    @Override
    public void onClick(View v) {
        Activity_AddText.hideKeyboard(addTextActivity);

        // This only acts while the font panel is GONE, so a tap while it is open just hides the
        // keyboard; this button never closes the font panel.
        if (addTextActivity.fontListLayout.getVisibility() == View.GONE){
            addTextActivity.fontListLayout.setVisibility(View.VISIBLE);
            addTextActivity.colorListLayout.setVisibility(View.GONE);
            addTextActivity.bgListLayout.setVisibility(View.GONE);
            addTextActivity.opacityListLayout.setVisibility(View.GONE);
        }
    }
}
