/*
 * Extends k.f.b.b.a.a and keeps the Activity_VideoPlayer passed in; its a(int) override is empty.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;

public class VideoPlayerAdListener extends k.f.b.b.a.a {
    public final Activity_VideoPlayer player;

    public VideoPlayerAdListener(Activity_VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void a(int i) {
    }
}
