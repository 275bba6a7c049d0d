/*
 * Opens the video preview for a tapped creation and passes its path as the "path" extra. This
 * happens only while Activity_MyCreation.creationState is 1, and in any other state the tap does
 * nothing.
 */
package app.video.adapter;

import android.content.Intent;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_VideoPreview;

public class OpenPreviewClickListener implements View.OnClickListener
{
    public final int position;
    public final MyCreationAdapter adapter;

    public OpenPreviewClickListener(MyCreationAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (Activity_MyCreation.creationState == 1) {
            // The path is stored on the adapter before the activity starts, so the adapter keeps
            // the last path it opened.
            adapter.selectedPath = String.valueOf(adapter.paths.get(position));
            Intent intent = new Intent(adapter.context, Activity_VideoPreview.class);
            intent.putExtra("path", adapter.selectedPath);
            adapter.context.startActivity(intent);
        }
    }
}
