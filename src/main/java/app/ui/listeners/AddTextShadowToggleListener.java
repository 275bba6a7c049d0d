/*
 * Switches fontEditText between a black drop shadow and no shadow on each tap. Each tap also swaps
 * the shadow icon and flips shadowOff, so the next tap takes the other branch.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_AddText;
import com.melsazo.musicbit.videostatusmaker.R;

/**
 * Toggles a text shadow on fontEditText. shadowOff true means the shadow is currently off.
 */
public class AddTextShadowToggleListener implements View.OnClickListener {
    public final Activity_AddText activity;

    public AddTextShadowToggleListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity_AddText.hideKeyboard(activity);
        if (activity.shadowOff) {
            // Shadow radius 3, offset one pixel left and one pixel down.
            activity.fontEditText.setShadowLayer(3, -1, 1, Color.BLACK);
            activity.shadowImage.setImageResource(R.drawable.ic_shadow_fill);
            activity.shadowOff = false;
        } else {
            activity.shadowImage.setImageResource(R.drawable.ic_shadow);
            // A radius of 0 removes the shadow layer, so the white color shows nothing.
            activity.fontEditText.setShadowLayer(0, 0, 0, Color.WHITE);
            activity.shadowOff = true;
        }
    }
}
