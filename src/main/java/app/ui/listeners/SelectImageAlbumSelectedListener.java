/*
 * When an album is chosen in the picker, shows that album's files in the image grid.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.melsazo.musicbit.Activity.Activity_SelectImage;

public class SelectImageAlbumSelectedListener implements AdapterView.OnItemSelectedListener {
    public final Activity_SelectImage activity;

    public SelectImageAlbumSelectedListener(Activity_SelectImage activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            default:
                // Every position takes the default branch. position indexes albumFolders directly,
                // so the spinner entries must match that list one to one.
                activity.currentFiles = activity.albumFolders.get(position).getAlbumFiles();
                break;
        }
        // The adapter is given the same list object and is then told to redraw.
        activity.gridAdapter.albums = activity.currentFiles;
        activity.gridAdapter.notifyDataSetChanged();
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
