/*
 * Sets the text field's background to the tapped entry of textColors, the same array the text
 * color list uses.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.melsazo.musicbit.Activity.Activity_AddText;

public class AddTextBackgroundItemListener implements AdapterView.OnItemClickListener {

    public final Activity_AddText addTextActivity;

    public AddTextBackgroundItemListener(Activity_AddText addTextActivity) {
        this.addTextActivity = addTextActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes textColors directly, so the background list must follow that array's
        // order and length, or a tap past its end throws.
        addTextActivity.fontEditText.setBackgroundColor(addTextActivity.textColors[position]);
    }
}
