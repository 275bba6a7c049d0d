/*
 * Implements k.f.b.a.d.a and only stores an Activity_VideoCreating; it declares no methods of its
 * own.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

public class VideoCreatingListener implements k.f.b.a.d.a {

    public final Activity_VideoCreating creatingActivity;

    public VideoCreatingListener(Activity_VideoCreating creatingActivity) {
        this.creatingActivity = creatingActivity;
    }
}
