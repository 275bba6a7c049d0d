/*
 * Discards the entry: it empties and unfocuses fontEditText, puts its look back to defaults, and
 * closes Activity_AddText with RESULT_CANCELED without writing anything to SharedImage.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_AddText;

public class AddTextClearClickListener implements View.OnClickListener {

    public final Activity_AddText addTextActivity;

    public AddTextClearClickListener(Activity_AddText addTextActivity) {
        this.addTextActivity = addTextActivity;
    }

    @SuppressLint("Range")
    @Override
    public void onClick(View v) {

        addTextActivity.fontEditText.setText("");
        addTextActivity.fontEditText.clearFocus();

        //bg=0; al=255; fc=black;
        addTextActivity.fontEditText.setAlpha(255f);
        // If the bar was below 255, this change calls AddTextAlphaSeekListener, which sets the
        // alpha to 255/255 = 1.0.
        addTextActivity.opacitySeekBar.setProgress(255);
        addTextActivity.fontEditText.setBackgroundColor(Color.TRANSPARENT);
        addTextActivity.fontEditText.setTextColor(Color.BLACK);

        // RESULT_CANCELED, unlike the RESULT_OK set by AddTextDoneClickListener, reports that no
        // text bitmap was produced.
        addTextActivity.setResult(Activity.RESULT_CANCELED);
        addTextActivity.finish();
    }
}
