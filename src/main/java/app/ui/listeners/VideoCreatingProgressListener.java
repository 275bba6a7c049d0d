package app.ui.listeners;

import android.content.Context;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_VideoCreating;

import app.helper.AdHelper;

import java.util.Scanner;
import java.util.regex.Pattern;

public class VideoCreatingProgressListener extends k.e.a.a.c {

    public final Activity_VideoCreating creatingActivity;

    public VideoCreatingProgressListener(Activity_VideoCreating creatingActivity) {
        this.creatingActivity = creatingActivity;
    }

    @Override
    public void a(){
        // Acts only after c() has set isSaving. Cancels a_6 first and tries a_5 only when that
        // cancel returns false, then loads outputFileName and autoplays unless the cn.jzvd "play"
        // preference is false.
        if (creatingActivity.isSaving){
            if (!AdHelper.cancelTask(creatingActivity.ffmpegInstance.a_6)) {
                AdHelper.cancelTask(creatingActivity.ffmpegInstance.a_5);
            }

            creatingActivity.progressText.setText("0%");

            Jzvd.releaseAllVideos();

            creatingActivity.videoView.setUp(creatingActivity.outputFileName, " ", 0);
            if (creatingActivity.videoView != null){
                if (creatingActivity.getApplicationContext().getSharedPreferences("cn.jzvd", Context.MODE_PRIVATE).getBoolean("play", true)){
                    creatingActivity.videoView.startVideo();
                }
            }
        }
    }

    @Override
    public void a(String message) {
        // Dismisses the creating dialog without checking whether it is showing.
        creatingActivity.creatingDialog.dismiss();
    }

    @Override
    public void onStart() {
        /* empty by default */
    }

    @Override
    public void b(String message) {
        // the output reports the elapsed position as "time=hh:mm:ss.xx"
        Scanner sc = new Scanner(message);
        // The lookbehind returns just the value after "time=", e.g. "00:01:05.50" from
        // "time=00:01:05.50". A value that is not a number, such as "time=N/A", gives no match.
        String match = sc.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
        if (match!=null){
            String[] time = match.split(":");
            if (creatingActivity.videoDuration != 0){
                // Example: "00:01:05.50" gives 65.5 s; divided by videoDuration 131 that is 50%.
                // Results above 100 stay at 100. A match with fewer than three colon-separated
                // fields throws.
                float timeInSec = Integer.parseInt(time[0])*3600 + Integer.parseInt(time[1])*60 + Float.parseFloat(time[2]);
                float progressFloat = 100;
                float scaledProgress = (timeInSec / creatingActivity.videoDuration) * 100;
                if (scaledProgress <= 100){
                    progressFloat = scaledProgress;
                }
                int progress = (int) progressFloat;
                creatingActivity.progressText.setText(new StringBuilder("(").append(String.valueOf(progress)).append("%)").toString());
            }
        }
    }

    @Override
    public void c(String message) {
        // Marks saving as started so a() will act, and closes the dialog only if it is still
        // showing.
        creatingActivity.isSaving = true;
        if (creatingActivity.creatingDialog != null && creatingActivity.creatingDialog.isShowing()) {
            creatingActivity.creatingDialog.dismiss();
        }
    }
}
