/*
 * Subclass of k.f.b.b.a.a whose no-argument a() opens Activity_MyCreation from Activity_Setting
 * and passes setting.fullscreenAd to CommonUtils.loadInterstitialAd.
 */
package app.ui.listeners;

import android.content.Intent;

import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_Setting;

import app.util.CommonUtils;

public class SettingNavigationAdListener extends k.f.b.b.a.a {
    public final Activity_Setting setting;

    public SettingNavigationAdListener(Activity_Setting setting) {
        this.setting = setting;
    }

    /**
     * Opens Activity_MyCreation first, and only then reloads fullscreenAd.
     */
    @Override
    public void a() {
        // The intent has no flags and Activity_Setting is not finished, so it stays beneath
        // Activity_MyCreation on the back stack.
        Intent intent = new Intent(setting, Activity_MyCreation.class);
        setting.startActivity(intent);
        CommonUtils.loadInterstitialAd(setting.fullscreenAd);
    }
}
