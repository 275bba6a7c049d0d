/*
 * Subclass of k.e.a.a.g_2 that stores an Activity_VideoCreating; both overrides, b() and c(), have
 * empty bodies, and the stored activity is not read.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

public class VideoCreatingCallback extends k.e.a.a.g_2 {

    public final Activity_VideoCreating creatingActivity;

    public VideoCreatingCallback(Activity_VideoCreating creatingActivity) {
        this.creatingActivity = creatingActivity;
    }

    @Override
    public void b() {
        /* empty by default */
    }

    @Override
    public void c() {
        /* empty by default */
    }
}
