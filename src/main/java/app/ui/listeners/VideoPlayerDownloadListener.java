package app.ui.listeners;

import android.annotation.SuppressLint;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;

import java.io.File;
import java.io.IOException;

import app.helper.AdHelper;

/**
 * Shows download progress on Activity_VideoPlayer. The callback that gets a save path shows the
 * success toast, extracts the template zip into the base folder and opens the image selector.
 */
public class VideoPlayerDownloadListener extends k.d.a.a {
    public final Activity_VideoPlayer player;

    public VideoPlayerDownloadListener(Activity_VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void a(int taskId, long totalBytes) {
    }

    @Override
    public void a(int taskId, long downloadedBytes, long totalBytes) {
        // Multiplying before dividing keeps the integer percent exact: 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        // An unknown total (0 or -1) leaves the shown percentage as it is.
        if (totalBytes > 0) {
            long percent = 100 * downloadedBytes / totalBytes;
            player.downText.setText("(" + percent + "%)");
            player.downloadPercent = (int) percent;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void a(int taskId, String saveFullPath) {
        try {
            Toast.makeText(player, "Downloaded successfully", Toast.LENGTH_SHORT).show();
            try {
                // If the extraction throws, a failure toast follows, the file at saveFullPath is
                // kept and the selector does not open.
                AdHelper.unzip(new File(saveFullPath), new File(AdHelper.getBaseDir(player)));
            } catch (IOException e3) {
                e3.printStackTrace();
                Toast.makeText(player, "Failed to Extract File.", Toast.LENGTH_SHORT).show();
                player.dismissProgressDialog();
                return;
            }
            // The zip holds one folder named after it, which becomes the current template.
            AdHelper.folderName = player.fileName;
            Activity_VideoPlayer.savedPath = AdHelper.getBaseDir(player) + player.fileName;
            new File(saveFullPath).delete();
            Jzvd.releaseAllVideos();
            player.setSelectOneImage(false);
            player.dismissProgressDialog();
        } catch (Error e) {
        }
    }

    @Override
    public void a(int taskId, int errorCode, String errorMessage) {
    }

    @Override
    public void a(int taskId) {

    }
}
