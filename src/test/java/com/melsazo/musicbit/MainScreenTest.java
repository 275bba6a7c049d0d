/*
 * Drives MainActivity under Robolectric against the shared ApiServer from TestSupport. It checks
 * the storage-permission watermark write, the category tabs and their per-tab video grids, the
 * empty and offline start screens, and paging and pull-to-refresh in a grid. Each test builds a
 * fresh activity and polls asynchronous results with TestSupport.waitFor, because network answers
 * and Glide image loads finish on other threads. Tests that stop the shared server, or bind
 * another server to its port, restart it in a finally block so later tests find it running. The
 * static helpers settle, pull, shows and fragment serve all tests: they advance the main looper,
 * fake the refresh gesture, compare a displayed bitmap with the served file, and find a tab's
 * VideoListFragment.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import com.sun.net.httpserver.HttpServer;
import app.helper.AdHelper;
import app.video.adapter.VideoListAdapter;
import app.video.fragment.VideoListFragment;

/** J2 watermark, J3 category tabs, J4 video grid: the main screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** Glide decodes on its own threads: let them end within the test that started them. */
    @After
    public void stopGlide() {
        // Runs after every test, so decode work begun in one test cannot finish later against the
        // next test's activity.
        Glide.tearDown();
    }


    /**
     * Runs before every test; it leaves the server in place and the network connected, whatever
     * the previous test left.
     */
    @Before
    public void setUp() throws Exception {
        // Calls TestSupport.server() before any activity is built; the tests below stop and
        // restart this same instance.
        TestSupport.server();
        // The offline test turns the network off and never turns it back on itself, so this line
        // restores it for the next test.
        TestSupport.setNetwork(true);
    }

    /** J2: a denial writes nothing; the grant writes watermark.png where the render reads it, outside root_directory. */
    @Test
    public void storageGrantWritesWatermarkTheRenderReads() throws Exception {
        // setup() drives the activity through create, start and resume, and the permission request
        // read below is made during that.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File watermark = new File(AdHelper.getBaseDir(main) + "/" + main.getString(R.string.watermark_image));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(786, request.requestCode);
        // Results are delivered by hand. One denied permission is enough for nothing to be
        // written, even though the second one is granted.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(watermark.exists());

        // Storage is also granted in the test environment before the all-granted results are
        // delivered again.
        TestSupport.grantStorage();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // decodeFile returns null when no file was written, so the size checks below would then
        // fail with an exception.
        Bitmap saved = BitmapFactory.decodeFile(watermark.getPath());
        Bitmap drawable = BitmapFactory.decodeResource(main.getResources(), R.drawable.watermark);
        assertEquals(drawable.getWidth(), saved.getWidth());
        assertEquals(drawable.getHeight(), saved.getHeight());
        // Canonical paths resolve links and ".." first. The added separator stops a sibling folder
        // from passing as a child: with root "/sd/App", the path "/sd/AppData/x" would match the
        // bare prefix but not "/sd/App/".
        File wiped = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.root_directory));
        assertFalse(watermark.getCanonicalPath().startsWith(wiped.getCanonicalPath() + File.separator));

        // Storage where the app's folder can't be made (it points at nothing): the grant writes nothing.
        File base = watermark.getParentFile();
        // The folder can be deleted only once it is empty, so the watermark goes first; the folder
        // must be gone for a link to take its name.
        assertTrue(watermark.delete() && base.delete());
        // The link's target lies under /dev/null, which is a device file and not a directory, so
        // neither the folder nor the file can be made through it.
        Files.createSymbolicLink(base.toPath(), new File("/dev/null/gone").toPath());
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // exists() follows the link, so false means the grant wrote nothing.
        assertFalse(watermark.exists());
    }

    /** J3: one tab per category with its image and name, each showing its own grid; selecting restyles. */
    @Test
    public void categoriesBecomeTabsEachWithItsOwnGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabLayout is checked for null first; the empty-catalogue test shows it stays null when
        // no categories arrive.
        TestSupport.waitFor("tabs", 10000, () -> main.tabLayout != null && main.tabLayout.getTabCount() == 4);
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        String[] names = {"All", "Love", "Birthday", "Nature"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tabText(main, i).getText().toString());
            // At start tab 0 is the selected one, with white text; every other tab has grey text.
            assertEquals(i == 0 ? Color.WHITE : Color.parseColor("#727272"), tabText(main, i).getCurrentTextColor());
            ImageView image = main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.cat_img);
            // The expected image is the served file named after the category in lower case:
            // "Birthday" maps to birthday.png.
            File served = new File("stubs/server/data/categories", names[i].toLowerCase() + ".png");
            // Glide loads images asynchronously, so the comparison is polled until it holds or 10
            // s pass.
            TestSupport.waitFor("category image " + i, 10000, () -> shows(image, served));
        }
        // Before any click, the selected tab's view uses the viewcolor resource. After a click the
        // colours differ, as the asserts below show.
        assertEquals(main.getColor(R.color.viewcolor), background(main, 0));

        // Every tab holds its own grid, loaded from its category (tab 2: Birthday, 4 videos).
        TestSupport.waitFor("grids", 10000, () -> fragment(main, 2) != null && fragment(main, 2).videos.size() == 4);
        for (int i = 0; i < 4; i++) {
            assertNotNull(fragment(main, i));
        }
        // Clicking the tab's own view selects the tab and moves the pager to the same index.
        main.tabLayout.getTabAt(2).view.performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        // Selecting restyles both tabs: the new one turns white and the old tab 0 turns black, not
        // back to viewcolor.
        assertEquals(Color.WHITE, background(main, 2));
        assertEquals(Color.BLACK, background(main, 0));
        // Tab positions and category ids differ: the grid at position 2 holds only videos of
        // category 3.
        for (VideoData video : fragment(main, 2).videos) {
            assertEquals(3, video.getCategory_id());
        }
        // Saves an image of the activity under the name "j3-tabs".
        TestSupport.screenshot(main, "j3-tabs");
    }

    /**
     * Swaps in a second server with an empty catalogue on the shared port, then checks that only
     * the not-found screen appears.
     */
    @Test
    public void emptyCategoryListShowsNotFound() throws Exception {
        // Writes a catalogue with no categories and no videos into a new temporary folder for the
        // second server.
        File data = Files.createTempDirectory("empty-catalogue").toFile();
        Files.write(new File(data, "catalogue.json").toPath(),
                "{\"app_id\":1,\"page_size\":6,\"categories\":[],\"videos\":[]}".getBytes(StandardCharsets.UTF_8));
        // The shared server must stop first to free its port; the empty one binds the same port,
        // so requests the app sends there reach the empty catalogue.
        ApiServer shared = TestSupport.server();
        shared.stop();
        ApiServer empty = new ApiServer(Uri.parse(shared.getBaseUrl()).getPort(), data);
        empty.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The not-found layout appears after the empty answer arrives, so the test polls for
            // it.
            TestSupport.waitFor("not found", 10000, () -> main.notFoundLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.INVISIBLE, main.mainLayout.getVisibility());
            // An empty category list builds no tab layout at all.
            assertNull(main.tabLayout);
        } finally {
            // The empty server stops before the shared one starts again, because both use one
            // port.
            empty.stop();
            shared.start();
        }
    }

    /** J3 offline: animation and retry; retry offline toasts, retry online loads the tabs. */
    @Test
    public void offlineStartShowsRetryWhichLoadsTabsOnceOnline() throws Exception {
        // The network is off before the activity is built, so the first load finds no connection.
        TestSupport.setNetwork(false);
        // The server is also stopped, so a later request made with the network on fails. `stopped`
        // records whether the finally block still has to restart it.
        ApiServer server = TestSupport.server();
        server.stop();
        boolean stopped = true;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // These checks run right after setup with no waiting: the offline screen is shown
            // synchronously.
            assertEquals(View.VISIBLE, main.animationView.getVisibility());
            assertEquals(View.VISIBLE, main.retryButton.getVisibility());
            assertEquals(View.INVISIBLE, main.mainLayout.getVisibility());

            // Still offline, so retry shows only the toast and never reaches the server.
            main.retryButton.performClick();
            assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, main.mainLayout.getVisibility());

            // Connected, but the request fails: retry shows again.
            TestSupport.setNetwork(true);
            // With the network on but no server, the request fails on another thread, and the test
            // polls until retry is visible again.
            main.retryButton.performClick();
            TestSupport.waitFor("retry again", 10000, () -> main.retryButton.getVisibility() == View.VISIBLE);
            assertEquals(View.INVISIBLE, main.mainLayout.getVisibility());

            server.start();
            // Cleared as soon as the server runs, so the finally block never starts it a second
            // time.
            stopped = false;
            main.retryButton.performClick();
            // The main layout shows and the animation and retry hide at once on the click; the
            // tabs arrive later and are polled.
            assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
            assertEquals(View.INVISIBLE, main.animationView.getVisibility());
            assertEquals(View.INVISIBLE, main.retryButton.getVisibility());
            TestSupport.waitFor("tabs", 10000, () -> main.tabLayout != null && main.tabLayout.getTabCount() == 4);
        } finally {
            if (stopped) {
                server.start();
            }
        }
    }

    /** J4: page 1 with names, thumbnails and view counts; next pages on scroll until none; pull reloads page 1. */
    @Test
    public void gridPagesOnScrollAndRefreshReloadsFirstPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 of the home grid holds 6 videos.
        TestSupport.waitFor("home page 1", 10000, () -> fragment(main, 0) != null && fragment(main, 0).videos.size() == 6);
        VideoListFragment home = fragment(main, 0);
        RecyclerView grid = home.recyclerView;
        // Lets the RecyclerView lay out its cells; before that it has no children to inspect.
        settle();
        // The expected view text for each video name, shortened as the adapter test below checks.
        Map<String, String> views = Map.of("Love Story", "1.5k", "Heart Beats", "980", "Forever Yours", "2.4k",
                "Sweet Moments", "430", "Together", "12.5k", "First Date", "77");
        assertTrue(grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Children are only the cells on screen, so each cell is mapped back to its index in
            // videos through its adapter position.
            VideoData video = home.videos.get(grid.getChildAdapterPosition(cell));
            String name = ((TextView) cell.findViewById(R.id.video_name)).getText().toString();
            assertEquals(video.getName(), name);
            assertEquals(views.get(name), ((TextView) cell.findViewById(R.id.viewtext)).getText().toString());
            // The thumbnail file is the last path segment of the video's thumbnail URL, looked up
            // in the served thumbs folder.
            File thumb = new File("stubs/server/data/thumbs", Uri.parse(video.getThumbnail()).getLastPathSegment());
            TestSupport.waitFor("thumbnail", 10000, () -> shows(cell.findViewById(R.id.video_thumb), thumb));
        }
        TestSupport.screenshot(main, "j4-grid");

        // A next page that fails hides the progress bar; the next scroll to the end asks for it again.
        ApiServer server = TestSupport.server();
        // With the server stopped, a scroll far past the end reaches the last cell and asks for
        // page 2, which fails.
        server.stop();
        try {
            grid.scrollBy(0, 100000);
            TestSupport.waitFor("failed page", 10000, () -> home.progressBar.getVisibility() == View.INVISIBLE);
        } finally {
            server.start();
        }
        // The failed request leaves the page number at 1.
        assertEquals(1, home.pageNumber.intValue());
        // A small scroll back and forth at the end asks for page 2 again; pageNumber rises to 2 at
        // once, before any answer.
        grid.scrollBy(0, -10);
        grid.scrollBy(0, 10);
        assertEquals(2, home.pageNumber.intValue());
        // Scrolling on at the end while that page is on its way asks for nothing more.
        grid.scrollBy(0, -10);
        grid.scrollBy(0, 10);
        assertEquals(2, home.pageNumber.intValue());

        // Each scroll to the end waits for the grid to grow: page 2 makes 6 + 6 = 12, page 3 adds
        // 2 to make 14, and a further scroll stays at 14.
        int[] sizes = {12, 14, 14};
        for (int size : sizes) {
            grid.scrollBy(0, 100000);
            TestSupport.waitFor(size + " videos", 10000, () -> home.videos.size() == size
                    && home.progressBar.getVisibility() == View.INVISIBLE);
            settle();
        }
        // Page 3 has no next-page URL, so the last scroll asked for nothing and the page number
        // stays 3.
        assertNull(home.pageInfo.getNext_page_url());
        assertEquals(3, home.pageNumber.intValue());

        // The list goes back to the top first, since SwipeRefreshLayout starts a pull only when
        // its content cannot scroll further up.
        grid.scrollToPosition(0);
        settle();
        pull(home.swipeRefreshLayout);
        // pull ends the spinner's animation, so refreshing is already true when it returns.
        assertTrue(home.swipeRefreshLayout.isRefreshing());
        // The refresh replaces all 14 videos with page 1's 6, rather than adding to them.
        TestSupport.waitFor("page 1 again", 10000, () -> home.videos.size() == 6 && !home.swipeRefreshLayout.isRefreshing());
        assertEquals(1, home.pageNumber.intValue());
        // Page 1 again has a next-page URL, so paging can start over.
        assertNotNull(home.pageInfo.getNext_page_url());
    }

    /** J4: a category page answered with an error empties the grid and shows the no-connection animation. */
    @Test
    public void anErrorAnswerEmptiesTheGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the Birthday grid's 4 videos before selecting its tab.
        TestSupport.waitFor("grids", 10000, () -> fragment(main, 2) != null && fragment(main, 2).videos.size() == 4);
        main.tabLayout.getTabAt(2).view.performClick();
        settle();
        VideoListFragment birthday = fragment(main, 2);
        // After selecting and settling, all 4 Birthday videos are laid out as cells.
        assertEquals(4, birthday.recyclerView.getChildCount());
        ApiServer shared = TestSupport.server();
        shared.stop();
        // A plain HttpServer on the shared port answers every path with status 500; a length of -1
        // means no response body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(shared.getBaseUrl()).getPort()), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            pull(birthday.swipeRefreshLayout);
            // The refresh spinner stops once the error answer has been handled; settle then lets
            // the emptied grid lay out.
            TestSupport.waitFor("error answer", 10000, () -> !birthday.swipeRefreshLayout.isRefreshing());
            settle();
            assertEquals(0, birthday.recyclerView.getChildCount());
            assertEquals(View.VISIBLE, birthday.animationView.getVisibility());
        } finally {
            // stop(0) closes the failing server without a grace period, freeing the port before
            // the shared server starts again.
            failing.stop(0);
            shared.start();
        }
    }

    @Test
    public void viewCountsAreShortenedFromThousandsOn() {
        // get() without setup() only creates the activity, which is used here just as a context
        // for the adapter.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Worked pairs: 999 stays "999", 1500 becomes "1.5k" and 1234567 becomes "1.2M".
        int[] counts = {0, 999, 1500, 1234567};
        String[] shown = {"0", "999", "1.5k", "1.2M"};
        List<VideoData> videos = new ArrayList<>();
        for (int count : counts) {
            videos.add(new VideoData());
            videos.get(videos.size() - 1).setViews(count);
        }
        VideoListAdapter adapter = new VideoListAdapter(main, videos);
        for (int i = 0; i < counts.length; i++) {
            // Each position gets a fresh holder with a new FrameLayout as parent and view type 0.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(shown[i], ((TextView) holder.itemView.findViewById(R.id.viewtext)).getText().toString());
        }
    }

    /** Lets layout passes run. */
    static void settle() {
        // Advances the paused main looper by 500 ms, running posted tasks and any delayed ones
        // that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Drags a finger down the view, as the pull-to-refresh gesture, then ends the spinner's move
     * animation: the host draws no frames, so the view's own animation-end call (after which
     * SwipeRefreshLayout notifies its refresh listener) is made here.
     */
    private static void pull(SwipeRefreshLayout view) throws Exception {
        // All events share the down time t, and each event's time grows with the finger's y.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger goes down at y = 10 and moves in 20-pixel steps from 30 up to 390, since 410
        // would pass 400; it lifts at 400.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, 400, 0));
        settle();
        // onAnimationEnd is protected in View, so it is reached by reflection and called on every
        // child but the list, which leaves the spinner views.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (!(view.getChildAt(i) instanceof RecyclerView)) {
                animationEnd.invoke(view.getChildAt(i));
            }
        }
    }

    /** True when the image view shows the served image (centre-cropped or scaled): most sampled points match. */
    static boolean shows(ImageView view, File served) {
        // Returns false while no bitmap is set yet, for example during Glide's load, so waitFor
        // keeps polling.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // decodeFile returns a bitmap at the file's full size, which is then scaled to match the
        // shown one.
        Bitmap source = BitmapFactory.decodeFile(served.getPath());
        // Takes the larger ratio so the scaled source covers the shown bitmap on both axes. With a
        // shown 200x100 and a source 100x100, the scale is max(2, 1) = 2, giving 200x200.
        float scale = Math.max(shown.getWidth() / (float) source.getWidth(), shown.getHeight() / (float) source.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                Math.round(source.getHeight() * scale), true);
        // These offsets centre the crop; in that example dx = 0 and dy = (200 - 100) / 2 = 50.
        int dx = (scaled.getWidth() - shown.getWidth()) / 2;
        int dy = (scaled.getHeight() - shown.getHeight()) / 2;
        int matching = 0;
        for (int i = 0; i < 49; i++) {
            // The 49 points form a 7 by 7 grid at eighths of the width and height, which keeps
            // them away from the edges.
            int x = shown.getWidth() * (i % 7 + 1) / 8;
            int y = shown.getHeight() * (i / 7 + 1) / 8;
            int a = shown.getPixel(x, y);
            int b = scaled.getPixel(x + dx, y + dy);
            // A point matches when its red, green and blue differences add up to under 90; alpha
            // is not compared.
            matching += Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                    + Math.abs(Color.blue(a) - Color.blue(b)) < 90 ? 1 : 0;
        }
        // At least 40 of the 49 points must match, which allows for resampling differences.
        return matching >= 40;
    }

    private static TextView tabText(MainActivity main, int i) {
        return main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tabTextView);
    }

    /**
     * The tab's "view" child must have a ColorDrawable background; any other drawable makes the
     * cast throw.
     */
    private static int background(MainActivity main, int i) {
        return ((ColorDrawable) main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.view)
                .getBackground()).getColor();
    }

    /**
     * Finds a fragment by its category_position field, not by pager index, and returns null until
     * it exists, which is why the wait conditions check for null first.
     */
    static VideoListFragment fragment(MainActivity main, int position) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment && ((VideoListFragment) f).category_position == position) {
                return (VideoListFragment) f;
            }
        }
        return null;
    }
}
