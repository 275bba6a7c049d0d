/*
 * Handles a tap on a selected image's select control. It finds the image's current index by path
 * and records it on the activity and in App. It marks the action as a replacement and then opens
 * the image selector so a new image can fill that slot.
 */
package app.video.adapter;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;
import com.melsazo.musicbit.Utilities.App;

import app.creation.NavigationActivity;

public class CreationTabClickListener implements View.OnClickListener
{
    public final String path;
    public final SelectedImageAdapter adapter;

    public CreationTabClickListener(SelectedImageAdapter adapter, String path)
    {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        Activity_VideoCreating activity = (Activity_VideoCreating) adapter.context;
        // Looking up by path gives the index in the adapter's current list even after rows have
        // shifted. A path that is no longer present gives -1.
        activity.selectedImageIndex = adapter.paths.indexOf(path);
        App.selectedIndex = activity.selectedImageIndex;
        App.replaceImage = true;
        App.selectedImagePath = activity.selectedImagePaths.get(activity.selectedImageIndex);
        activity.selectingOne = true;
        activity.action = NavigationActivity.Action.SELECT_IMAGE;
        // The selector opens last, after every field set above is in place.
        activity.openImageSelector();
    }
}
