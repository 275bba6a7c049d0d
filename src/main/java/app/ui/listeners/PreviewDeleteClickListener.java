/*
 * Asks for confirmation before deleting the video at Activity_VideoPreview.currentPath. Each click
 * builds a new dialog from dialog_delete and relabels its buttons Delete and No. Delete removes
 * the file and restarts the app at Activity_MyCreation. No only dismisses the dialog.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_VideoPreview;
import com.melsazo.musicbit.videostatusmaker.R;

import java.io.File;

public class PreviewDeleteClickListener implements View.OnClickListener {
    public final Activity_VideoPreview preview;

    public PreviewDeleteClickListener(Activity_VideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        View dialogView = LayoutInflater.from(preview).inflate(R.layout.dialog_delete, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(preview).create();
        deleteDialog.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.ok)).setText("Delete");
        ((TextView) dialogView.findViewById(R.id.cancel)).setText("No");
        dialogView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAbsoluteFile resolves a relative currentPath against the working directory
                // before the existence check.
                File targetLocation = new File(preview.currentPath).getAbsoluteFile();
                if (targetLocation.exists()) {
                    // The result of delete() is not checked, so the navigation below runs whatever
                    // it returns.
                    targetLocation.delete();
                    deleteDialog.dismiss();
                    // NEW_TASK together with CLEAR_TASK clears the current task, so
                    // Activity_MyCreation is left as its only activity and Back cannot reach the
                    // preview of the removed file.
                    preview.startActivity(new Intent(preview, Activity_MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    preview.finish();
                    return;
                }
                // If the file is missing, the dialog stays open and only this line is printed to
                // standard error.
                System.err.println("I cannot find '" + targetLocation + "' " + "('" + targetLocation.getAbsolutePath() + "')");
            }
        });
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
}
