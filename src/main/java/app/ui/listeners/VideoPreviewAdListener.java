/*
 * Extends k.f.b.b.a.a and keeps the Activity_VideoPreview passed in; its a(int) override has an
 * empty body.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_VideoPreview;

public class VideoPreviewAdListener extends k.f.b.b.a.a {
    public final Activity_VideoPreview preview;

    public VideoPreviewAdListener(Activity_VideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void a(int i) {
    }
}
