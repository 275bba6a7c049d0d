/*
 * Toggles the soft keyboard for the text field, then gives the field focus.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melsazo.musicbit.Activity.Activity_AddText;

public class AddTextKeyboardClickListener implements View.OnClickListener {

    public final Activity_AddText addTextActivity;

    public AddTextKeyboardClickListener(Activity_AddText addTextActivity) {
        this.addTextActivity = addTextActivity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) addTextActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInputFromWindow flips the keyboard state, so a second tap hides it;
        // SHOW_FORCED keeps it open until it is hidden explicitly, and 0 passes no hide flags.
        imm.toggleSoftInputFromWindow(addTextActivity.fontEditText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED,0);
        addTextActivity.fontEditText.requestFocus();
    }
}
