/*
 * Colors both the typed text and the hint with the tapped entry of textColors, so the placeholder
 * shows the chosen color even while the field is empty.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.melsazo.musicbit.Activity.Activity_AddText;

public class AddTextColorItemListener implements AdapterView.OnItemClickListener {

    public final Activity_AddText addTextActivity;

    public AddTextColorItemListener(Activity_AddText addTextActivity) {
        this.addTextActivity = addTextActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes textColors, so the color list must follow that array's order.
        addTextActivity.fontEditText.setTextColor(addTextActivity.textColors[position]);
        addTextActivity.fontEditText.setHintTextColor(addTextActivity.textColors[position]);
    }
}
