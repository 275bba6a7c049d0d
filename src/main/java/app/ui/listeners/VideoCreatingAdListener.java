/*
 * Extends k.f.b.b.a.a and keeps the Activity_VideoCreating passed in; its a(int) override has an
 * empty body.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

public class VideoCreatingAdListener extends k.f.b.b.a.a {
    public final Activity_VideoCreating creating;

    public VideoCreatingAdListener(Activity_VideoCreating creating) {
        this.creating = creating;
    }

    @Override
    public void a(int i) {
    }
}
