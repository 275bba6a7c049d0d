/*
 * Subclass of k.f.b.b.a.a that stores an Activity_SaveVideo; its one override, a(int), has an
 * empty body, and the stored activity is not read here.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;

public class SaveVideoAdCallback extends k.f.b.b.a.a {

    public final Activity_SaveVideo saveVideoActivity;

    public SaveVideoAdCallback(Activity_SaveVideo saveVideoActivity) {
        this.saveVideoActivity = saveVideoActivity;
    }

    @Override
    public void a(int i) {
        /* empty by default */
    }
}
