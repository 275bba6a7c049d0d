/*
 * Opens the image editor for one selected image. It records the tapped index on the activity and
 * the matching path in App and in a static field of the activity. It then starts
 * Activity_ImageEditing for a result with request code 18.
 */
package app.video.adapter;

import android.content.Intent;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_ImageEditing;
import com.melsazo.musicbit.Activity.Activity_VideoCreating;
import com.melsazo.musicbit.Utilities.App;

import app.helper.AdHelper;

public class OpenEditorClickListener implements View.OnClickListener
{
    public final int position;
    public final SelectedImageAdapter adapter;

    public OpenEditorClickListener(SelectedImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Activity_VideoCreating activity = (Activity_VideoCreating) adapter.context;
        // position is the index captured at bind time, and it also picks the path out of
        // selectedImagePaths.
        activity.selectedImageIndex = position;
        App.selectedImagePath = activity.selectedImagePaths.get(position);
        // Activity_VideoCreating.selectedImagePath and App.selectedImagePath get the same path.
        Activity_VideoCreating.selectedImagePath = activity.selectedImagePaths.get(activity.selectedImageIndex);

        String frameImg = AdHelper.getOutputDir(activity) + "image" + String.valueOf(activity.selectedImageIndex) + ".png";

        // Any exception from starting the editor is swallowed. If the launch fails, the index and
        // paths set above stay set and no editor appears.
        try {
            Intent intent = new Intent(activity, Activity_ImageEditing.class);
            activity.startActivityForResult(intent, 18);
        }
        catch (Exception ignored) {
        }
    }
}
