/*
 * Overrides a(int) with an empty body, so any error code passed in is ignored.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;

public class VideoSaveAdLoadListener extends k.f.b.b.a.a {
    public final Activity_SaveVideo activity;

    public VideoSaveAdLoadListener(Activity_SaveVideo activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
    }
}
