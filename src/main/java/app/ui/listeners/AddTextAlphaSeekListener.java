/*
 * Maps opacitySeekBar movement onto the alpha of Activity_AddText's fontEditText; the two tracking
 * callbacks do nothing.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.melsazo.musicbit.Activity.Activity_AddText;

public class AddTextAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Activity_AddText addTextActivity;

    public AddTextAlphaSeekListener(Activity_AddText addTextActivity) {
        this.addTextActivity = addTextActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The cast to float happens before the division, so it is not integer division; dividing
        // by 255 turns 0..255 into 0.0..1.0, e.g. 128 gives about 0.50.
        addTextActivity.fontEditText.setAlpha((float) progress/255);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        /* empty by default */
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        /* empty by default */
    }
}
