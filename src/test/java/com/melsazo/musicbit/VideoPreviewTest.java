/*
 * Robolectric tests for the preview of a saved video. Before each test the FileProvider root cache
 * is cleared, clip1.mp4 is copied into the app's video folder as Video_1.mp4, and the preview is
 * built with that file under the path extra. Tests check the playback toggle through the player's
 * state, sharing through a chooser holding a FileProvider URI, and the delete dialog: Delete
 * removes the file and opens My Creation in a fresh task, while No, or a file already gone, keeps
 * the screen as it is.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.jzvd.Jzvd;

import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_VideoPreview;
import com.melsazo.musicbit.videostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import app.helper.AdHelper;

/** J18: the preview plays a saved video, toggles playback, shares it and deletes it after asking. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private File video;
    private Activity_VideoPreview preview;

    /** FileProvider keeps the roots it parsed in a static cache; each test has its own storage. */
    @Before
    public void openSavedVideo() throws Exception {
        // sCache is a private static map reached by reflection; clearing it makes getUriForFile
        // parse the roots again for this test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        video = new File(AdHelper.getVideoFolderPath(app), "Video_1.mp4");
        // Files.copy without options throws if Video_1.mp4 already exists, so each test must start
        // with no such file in the video folder.
        Files.copy(new File("stubs/server/data/videos/clip1.mp4").toPath(), video.toPath());
        Intent intent = new Intent(app, Activity_VideoPreview.class).putExtra("path", video.getPath());
        preview = Robolectric.buildActivity(Activity_VideoPreview.class, intent).setup().get();
    }

    @Test
    public void playsTogglesSharesThenDeletes() {
        // The data source holds the plain file path, not a URI.
        assertEquals(video.getPath(), preview.videoView.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, preview.videoView.state);
        preview.relativeLayout.performClick();
        assertEquals(View.VISIBLE, preview.playButton.getVisibility());
        // Pausing returns the player to STATE_NORMAL; tapping again prepares it afresh.
        assertEquals(Jzvd.STATE_NORMAL, preview.videoView.state);
        preview.relativeLayout.performClick();
        assertEquals(View.GONE, preview.playButton.getVisibility());
        assertEquals(Jzvd.STATE_PREPARING, preview.videoView.state);

        preview.shareButton.performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        // The shared stream is the FileProvider URI under the package name plus .provider, not a
        // file URI.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", video),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Coming back from the chooser leaves the same video loaded.
        shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(video.getPath(), preview.videoView.jzDataSource.getCurrentUrl());

        preview.deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView delete = dialog.findViewById(R.id.ok);
        assertEquals("Delete", delete.getText().toString());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        delete.performClick();
        assertFalse(video.exists());
        Intent creations = shadowOf(preview).getNextStartedActivity();
        assertEquals(Activity_MyCreation.class.getName(), creations.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so My Creation opens as a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, creations.getFlags());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void noKeepsTheFileAndBackOpensMyCreations() {
        preview.deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(video.exists());
        assertNull(shadowOf(preview).getNextStartedActivity());

        // Back sets RESULT_OK, opens My Creation and finishes.
        preview.backButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Activity_MyCreation.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void deleteOfAMissingFileKeepsTheDialogOpen() {
        // With the file gone before the dialog opens, Delete leaves the dialog open, starts
        // nothing and keeps the screen.
        video.delete();
        preview.deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
    }
}
