/*
 * Subclass of k.f.b.b.a.a whose a() override finishes the back action of Activity_SaveVideo.
 * Depending on backPressState, it releases the players, saves the video, finishes with RESULT_OK
 * and opens Activity_MyCreation. It then calls CommonUtils.loadInterstitialAd on interstitialAd.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_SaveVideo;
import com.melsazo.musicbit.videostatusmaker.R;

import app.util.CommonUtils;

public class SaveVideoBackClickListener extends k.f.b.b.a.a {

    public final Activity_SaveVideo saveVideoActivity;

    public SaveVideoBackClickListener(Activity_SaveVideo saveVideoActivity) {
        this.saveVideoActivity = saveVideoActivity;
    }

    @Override
    public void a() {
        // Values 1 and R.id.img_iconback take the same steps; any other value goes straight to the
        // ad load at the end.
        switch (saveVideoActivity.backPressState){
            case 1:{
                // All players are released before saveVideoFile runs and the activity finishes.
                Jzvd.releaseAllVideos();
                saveVideoActivity.saveVideoFile();
                saveVideoActivity.setResult(Activity.RESULT_OK);
                saveVideoActivity.finish();
                Intent intent = new Intent(saveVideoActivity, Activity_MyCreation.class);
                saveVideoActivity.startActivity(intent);
                break;
            }
            
            case R.id.img_iconback:{
                Jzvd.releaseAllVideos();
                saveVideoActivity.saveVideoFile();
                saveVideoActivity.setResult(Activity.RESULT_OK);
                saveVideoActivity.finish();
                Intent intent = new Intent(saveVideoActivity, Activity_MyCreation.class);
                saveVideoActivity.startActivity(intent);
                break;
            }
        }
        // Outside the switch, so this runs whatever backPressState held.
        CommonUtils.loadInterstitialAd(saveVideoActivity.interstitialAd);
    }
}
