/*
 * Checks the splash timer by moving the main looper's clock, with no ad loaded: nothing is started
 * at 3.9 s, and by 4.1 s MainActivity has been started and the splash is finishing.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melsazo.musicbit.Activity.Activity_Splash;
import com.melsazo.musicbit.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J1: the splash, with no ad loaded, opens MainActivity after 4 s and finishes. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void opensMainAfterFourSeconds() {
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();

        // idleFor advances the looper clock and runs only tasks due by then, so a task posted for
        // 4 s has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 200 ms brings the clock to 4.1 s, past the 4 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
