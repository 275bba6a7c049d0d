package app.ui.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.melsazo.musicbit.Activity.Activity_AddText;

/**
 * Applies the tapped font to the text field; position indexes Activity_AddText.fontPaths, so the
 * list order must match that array.
 */
public class AddTextFontItemListener implements AdapterView.OnItemClickListener {

    public final Activity_AddText addTextActivity;

    public AddTextFontItemListener(Activity_AddText addTextActivity) {
        this.addTextActivity = addTextActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        addTextActivity.fontEditText.setTypeface(Typeface.createFromAsset(addTextActivity.getAssets(), Activity_AddText.fontPaths[position]));
        addTextActivity.fontChosen = true;

    }
}
