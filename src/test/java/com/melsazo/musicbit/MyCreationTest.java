/*
 * Fills the app's video folder with copied clips and small decoy files, then checks what
 * Activity_MyCreation shows. It must list only the qualifying videos, in reverse of the folder's
 * listing order, open the preview when a thumbnail is tapped, and go back to MainActivity. The
 * folder path comes from AdHelper on the application context, and the test files are written
 * before the activity is built, since it reads the folder while starting.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_VideoPreview;
import com.melsazo.musicbit.Activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helper.AdHelper;
import app.video.adapter.MyCreationAdapter;

/** J17: My Creations lists the saved videos, opens the preview of a tapped one, goes back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * The application context, used only to ask AdHelper for the video folder path.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final File folder = new File(AdHelper.getVideoFolderPath(app));

    /** The thumbnails decode on Glide's threads: let them end within the test that started them. */
    @After
    public void stopGlide() {
        Glide.tearDown();
    }

    @Test
    public void listsSavedVideosOpensPreviewAndGoesBack() throws Exception {
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            // Three copies of the same served clip; Files.copy throws if a target file already
            // exists.
            Files.copy(new File("stubs/server/data/videos/clip1.mp4").toPath(), new File(folder, name).toPath());
        }
        // tiny.mp4 is exactly 1024 bytes and notes.txt is not an mp4, so neither should be listed.
        Files.write(new File(folder, "tiny.mp4").toPath(), new byte[1024]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[4096]);
        // Listing order x, y, z shows reversed: z, y, x.
        List<String> listed = new ArrayList<>();
        // listFiles gives no set order, so the expected order is built from it rather than written
        // out: a listing of b, c, a expects a, c, b.
        for (File file : folder.listFiles()) {
            if (file.getName().matches("[abc]\\.mp4")) {
                listed.add(file.getPath());
            }
        }
        List<String> expected = Arrays.asList(listed.get(2), listed.get(1), listed.get(0));

        Activity_MyCreation creations = Robolectric.buildActivity(Activity_MyCreation.class).setup().get();
        // Runs the posted main-thread work so the list has bound its cells before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, creations.errorView.getVisibility());
        assertEquals(expected, creations.adapter.paths);
        assertEquals(3, creations.creationList.getChildCount());

        MyCreationAdapter.MyCreationHolder holder = (MyCreationAdapter.MyCreationHolder)
                creations.creationList.findViewHolderForAdapterPosition(1);
        // A tap on the thumbnail of the middle entry must start the preview for that entry's path.
        holder.thumbnail.performClick();
        Intent preview = shadowOf(creations).getNextStartedActivity();
        assertEquals(Activity_VideoPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(expected.get(1), preview.getStringExtra("path"));

        // Back must start MainActivity with only the clear-top flag and finish this activity.
        creations.backButton.performClick();
        Intent main = shadowOf(creations).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertTrue(creations.isFinishing());
    }

    @Test
    public void showsErrorViewWithoutVideosOverOneKilobyte() throws Exception {
        // Only files that do not qualify, so the list stays empty.
        Files.write(new File(folder, "tiny.mp4").toPath(), new byte[1024]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[4096]);

        Activity_MyCreation creations = Robolectric.buildActivity(Activity_MyCreation.class).setup().get();
        // Checked right after setup without idling; the empty state is set while the activity
        // starts.
        assertEquals(View.VISIBLE, creations.errorView.getVisibility());
        assertEquals(View.GONE, creations.creationList.getVisibility());
        assertEquals(0, creations.adapter.getItemCount());
    }
}
