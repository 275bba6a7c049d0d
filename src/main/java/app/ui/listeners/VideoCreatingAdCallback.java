/*
 * Subclass of k.f.b.b.a.a that stores an Activity_VideoCreating; its one override, a(int), has an
 * empty body, and the stored activity is not read.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

public class VideoCreatingAdCallback extends k.f.b.b.a.a {

    public final Activity_VideoCreating creatingActivity;

    public VideoCreatingAdCallback(Activity_VideoCreating creatingActivity) {
        this.creatingActivity = creatingActivity;
    }

    @Override
    public void a(int i) {
        /* empty by default */
    }
}
