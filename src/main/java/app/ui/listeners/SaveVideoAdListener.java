/*
 * Extends k.f.b.b.a.a and keeps the Activity_SaveVideo passed in; its a(int) override has an empty
 * body.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_SaveVideo;

public class SaveVideoAdListener extends k.f.b.b.a.a {
    public final Activity_SaveVideo video;

    public SaveVideoAdListener(Activity_SaveVideo video) {
        this.video = video;
    }

    @Override
    public void a(int i) {
    }
}
