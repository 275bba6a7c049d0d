/*
 * Handles back on the video player using only the player's own fields and methods.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;

/**
 * Back from the player: a download still running is cancelled and its dialog closed, as the
 * dialog's cancel button does.
 */
public class VideoPlayerBackPressHandler {
    public final Activity_VideoPlayer player;

    public VideoPlayerBackPressHandler(Activity_VideoPlayer player) {
        this.player = player;
    }

    public void handleBackPress() {
        if (player.downloader != null) {
            player.downloader.a_8.a(player.downloadId);
        }
        // The progress dialog is dismissed whether or not a downloader exists, so back always
        // clears it.
        player.dismissProgressDialog();
    }
}
