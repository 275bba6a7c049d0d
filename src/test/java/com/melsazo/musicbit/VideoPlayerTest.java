/*
 * Robolectric tests for opening a video from the home grid: the main screen is built, the test
 * waits for the first page of six videos, scrolls the named video's cell into view and taps it.
 * With the network on, the tap must start Activity_VideoPlayer and raise the server's view count
 * for that video by one; the player is then built from the same intent and its texts, source,
 * poster and playback toggle are checked. With the network off, the tap only shows a toast. Glide
 * is torn down after every test.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;
import com.melsazo.musicbit.Activity.MainActivity;
import com.melsazo.musicbit.Model.VideoData;
import com.melsazo.musicbit.videostatusmaker.R;

import org.junit.After;
import com.bumptech.glide.Glide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import apiserver.ApiServer;
import app.video.fragment.VideoListFragment;
import cn.jzvd.Jzvd;

/** J5: tapping a video in the grid opens the player for it and counts a view. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /** Glide decodes on its own threads: let them end within the test that started them. */
    @After
    public void stopGlide() {
        Glide.tearDown();
    }

    /**
     * Kept from setUp so tests can read a video's view count before and after the tap.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.setNetwork(true);
    }

    @Test
    public void tapOpensPlayerCountsViewAndTogglesPlayback() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cell = cell(main, "Together");
        VideoData video = MainScreenTest.fragment(main, 0).videos.get(position(main, "Together"));
        // Read before the tap, so the count is expected to reach exactly views + 1.
        int views = server.getViews(video.getId());

        cell.findViewById(R.id.video_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_VideoPlayer.class.getName(), intent.getComponent().getClassName());
        // Polled, since the count need not have changed when performClick returns.
        TestSupport.waitFor("view counted", 10000, () -> server.getViews(video.getId()) == views + 1);

        Activity_VideoPlayer player = Robolectric.buildActivity(Activity_VideoPlayer.class, intent).setup().get();
        assertEquals("Together", player.videoNameText.getText().toString());
        assertEquals(video.getVideo_url(), player.videoView.jzDataSource.getCurrentUrl().toString());
        assertEquals("3.1k", player.downloadTextView.getText().toString());
        // The poster must show the file under stubs/server/data/thumbs named by the last segment
        // of the video's thumbnail URL.
        File thumb = new File("stubs/server/data/thumbs", Uri.parse(video.getThumbnail()).getLastPathSegment());
        TestSupport.waitFor("poster", 10000, () -> MainScreenTest.shows(player.videoView.posterImageView, thumb));
        assertSame(player.videoView, Jzvd.CURRENT_JZVD);
        TestSupport.screenshot(player, "j5-player");

        // Each tap on relativeLayout toggles playback: pausing shows the play button and clears
        // Jzvd.CURRENT_JZVD, and resuming hides it and makes this player current again.
        player.relativeLayout.performClick();
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        assertNull(Jzvd.CURRENT_JZVD);
        player.relativeLayout.performClick();
        assertEquals(View.GONE, player.playButton.getVisibility());
        assertSame(player.videoView, Jzvd.CURRENT_JZVD);
    }

    @Test
    public void offlineTapToastsAndStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cell = cell(main, "Love Story");
        // Turned off only after the grid has loaded, so only the tap meets the lost connection.
        TestSupport.setNetwork(false);
        cell.findViewById(R.id.video_layout).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    /**
     * Index of the first video with exactly this name in the home fragment's list, or -1 if there
     * is none.
     */
    private static int position(MainActivity main, String name) {
        VideoListFragment home = MainScreenTest.fragment(main, 0);
        for (int i = 0; i < home.videos.size(); i++) {
            if (home.videos.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The home grid's cell of the named video, scrolled into view. */
    private static View cell(MainActivity main, String name) {
        TestSupport.waitFor("home page 1", 10000,
                () -> MainScreenTest.fragment(main, 0) != null && MainScreenTest.fragment(main, 0).videos.size() == 6);
        VideoListFragment home = MainScreenTest.fragment(main, 0);
        int position = position(main, name);
        assertTrue(position >= 0);
        // Drains every started intent so the next getNextStartedActivity returns what the tap
        // starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request of the main screen
        }
        // Scrolling and settling lay out the cell, so findViewHolderForAdapterPosition returns a
        // holder rather than null.
        home.recyclerView.scrollToPosition(position);
        MainScreenTest.settle();
        return home.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
