/*
 * Runs the app from launch to its main screen under Robolectric and saves a picture of each
 * screen. The server is started and storage granted first, then the splash is built and captured,
 * and its timer is run out by idling the main looper. The screen the splash started is then built
 * from the splash's own Intent. The main screen is polled until its tabs and grid have content,
 * given extra time for images to load, and captured.
 */
package com.melsazo.musicbit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.melsazo.musicbit.Activity.Activity_Splash;
import com.melsazo.musicbit.Activity.MainActivity;
import com.melsazo.musicbit.videostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start (not a test; surefire's default includes leave it out): run it with
 * {@code mvn -B test -Dtest=AppStart}. Boots the app from its launcher Activity_Splash with the
 * API server stand-in running, lets the splash's 4 s pass, follows it to the main screen with its
 * category tabs and first video grid, and writes a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("API server stand-in at " + TestSupport.server().getBaseUrl());
        TestSupport.grantStorage();

        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        System.out.println("screen: " + TestSupport.screenshot(splash, "1-splash"));
        // Robolectric's main looper is paused and runs posted work only when idled, so moving
        // simulated time 4 s ahead is what fires the splash's delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Robolectric records a started Activity instead of launching it, so the main screen is
        // built from that recorded Intent and keeps any extras the splash put in it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.waitFor("the category tabs and the first video grid", 30000, () -> {
            RecyclerView grid = main.findViewById(R.id.frecycle);
            return main.tabLayout != null && main.tabLayout.getTabCount() > 0 && grid != null
                    && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
        // Lets Glide bring the category images and thumbnails in.
        long end = System.currentTimeMillis() + 3000;
        // Both clocks have to move: idling runs the looper's posted callbacks in simulated time,
        // and the real sleep gives background loading threads wall-clock time to finish and post
        // back.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("screen: " + TestSupport.screenshot(main, "2-main"));
        System.out.println("tabs: " + main.tabLayout.getTabCount());
    }
}
