/*
 * Sends a click to Activity_VideoPreview.onBackPressed(), so the button acts like the system Back
 * key, including any override.
 */
package app.ui.listeners;

import android.view.View;

import com.melsazo.musicbit.Activity.Activity_VideoPreview;

public class VideoPreviewBackClickListener implements View.OnClickListener {
    public final Activity_VideoPreview preview;

    public VideoPreviewBackClickListener(Activity_VideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        preview.onBackPressed();
    }
}
