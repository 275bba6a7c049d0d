/*
 * Opens settings from the main screen's icon and then clicks every settings row, checking through
 * the shadow activity the intent each one starts: My Creations, a plain-text share of the store
 * URL, a view of that URL, the privacy-policy URL from resources, and a return to MainActivity.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_Setting;
import com.melsazo.musicbit.Activity.MainActivity;
import com.melsazo.musicbit.videostatusmaker.R;

import org.junit.After;
import com.bumptech.glide.Glide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J19: settings, opened from the main screen: version, My Creations, share, rate, privacy, back. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /** Glide decodes on its own threads: let them end within the test that started them. */
    @After
    public void stopGlide() {
        Glide.tearDown();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void mainSettingsIconOpensSettingsAndEachRowDoesItsJob() throws Exception {
        // Created only: the icon's listener is set in onCreate; the tabs are other jobs' concern.
        TestSupport.grantStorage();
        // Storage permissions and a disconnected network are set before create(), so
        // MainActivity's onCreate runs against that state.
        TestSupport.setNetwork(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.settingIcon.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_Setting.class.getName(), open.getComponent().getClassName());

        // Settings are built from the very intent the icon started.
        Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class, open).setup().get();
        ShadowActivity shadow = shadowOf(setting);
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.version)).getText().toString());

        setting.myCreationLayout.performClick();
        assertEquals(Activity_MyCreation.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The store URL is built from the application's package name; the share text embeds it and
        // the rate row opens it.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        setting.shareAppLayout.performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Hey check out " + app.getString(R.string.app_name) + " at: " + store,
                share.getStringExtra(Intent.EXTRA_TEXT));

        setting.rateAppLayout.performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(store), rate.getData());

        setting.privacyLayout.performClick();
        // The privacy row opens whatever URI the privacy_policy_url string resource holds.
        assertEquals(Uri.parse(app.getString(R.string.privacy_policy_url)), shadow.getNextStartedActivity().getData());

        setting.backArrow.performClick();
        Intent back = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The flags are compared for equality, so any flag other than CLEAR_TOP fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }
}
