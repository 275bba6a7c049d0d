/*
 * Removes one image from the selection and renames the remaining files to img_0.jpg, img_1.jpg and
 * so on in the app folder, so each name matches its new index. It then refreshes the count label
 * and the selection adapter.
 */
package app.video.adapter;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_SelectImage;

import java.io.File;
import java.util.ArrayList;

import app.helper.AdHelper;

public class DeleteImageClickListener implements View.OnClickListener
{
    public final int position;
    public final SelectedImageAdapter adapter;

    public DeleteImageClickListener(SelectedImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Activity_SelectImage activity = (Activity_SelectImage) adapter.context;
        // position is the index captured at bind time, and removing it shifts every later entry
        // down by one.
        activity.selectedPaths.remove(position);

        // Renumber the remaining files so their names stay consecutive
        ArrayList<String> newPaths = new ArrayList<>();
        // For example, deleting index 1 of three files leaves two. At j=1 the file that was third
        // is renamed to img_1.jpg and its list entry is updated to match.
        for (int j = 0; j < activity.selectedPaths.size(); j++) {
            String fileName = "img_" + j + ".jpg";
            String filePath = AdHelper.getBaseDir(activity) + AdHelper.folderName + File.separator + fileName;
            newPaths.add(filePath);

            File sourceFile = new File(activity.selectedPaths.get(j));
            // The rename runs only for files that exist, but the list entry is set to the new path
            // in either case.
            if (sourceFile.exists())
                sourceFile.renameTo(new File(filePath));

            activity.selectedPaths.set(j, newPaths.get(j));
        }
        // Shows, for example, "Selected images : (2/10)" when two images remain under a limit of
        // ten.
        activity.imageCountText.setText(new StringBuilder().append("Selected images : (").append(activity.selectedPaths.size()).append("/").append(activity.imageLimit).append(")").toString());
        // updatePaths replaces the list and notifies the adapter, so every row is rebound and its
        // listeners capture fresh positions.
        activity.selectionAdapter.updatePaths(activity.selectedPaths);
    }
}
