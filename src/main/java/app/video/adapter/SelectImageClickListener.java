/*
 * Starts a crop for a tapped album image, but only when the adapter's context is
 * Activity_SelectImage; otherwise the tap is ignored. In single-image mode the crop always starts.
 * In multi-select it starts only when no crop is running and the selection count differs from the
 * limit, and otherwise a toast asks the user to finish.
 */
package app.video.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.melsazo.musicbit.Activity.Activity_SelectImage;

import java.io.File;

public class SelectImageClickListener implements View.OnClickListener
{
    public final int position;
    public final AlbumImageAdapter adapter;

    public SelectImageClickListener(AlbumImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        if (context instanceof Activity_SelectImage)
        {
            Activity_SelectImage activity = (Activity_SelectImage) context;
            if (activity.selectingOneImage)
            {
                // The file is taken from activity.currentFiles at this position, not from the
                // adapter's albums, so the two lists must hold the same order.
                activity.startCrop(Uri.fromFile(new File(activity.currentFiles.get(position).getPath())));
            }
            else if (!activity.cropping && activity.selectedPaths.size() != activity.imageLimit )
            {
                // cropping is set before startCrop so that a second tap during the crop falls
                // through to the toast. Nothing in this class clears it.
                activity.cropping = true;
                activity.startCrop(Uri.fromFile(new File(activity.currentFiles.get(position).getPath())));
            }
            else {
                Toast.makeText(activity, "Please click done button to create video", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
