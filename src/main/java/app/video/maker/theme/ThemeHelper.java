/*
 * Sets AppTheme on the given activity; this has to happen before the activity's views are inflated
 * for the theme to take effect.
 */
package app.video.maker.theme;

import android.app.Activity;

import com.melsazo.musicbit.videostatusmaker.R;

/**
 * Gives a screen the app's theme.
 */
public class ThemeHelper {

    public static void apply(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
