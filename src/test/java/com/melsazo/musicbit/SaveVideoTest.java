/*
 * Exercises the save screen under Robolectric: each test copies a sample clip to the app's
 * saved-video path through export(), opens Activity_SaveVideo on it with open(), then clicks share
 * buttons or back and checks the intents recorded by the shadow activity and the files left in the
 * saved-videos folder. Share intents are compared against content URIs built by uri() through the
 * app's ".provider" FileProvider authority, so the @Before step runs before every test. install()
 * registers launcher activities in the shadow package manager so the share buttons see their
 * target packages as present; without it they open store pages instead.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.Activity.Activity_SaveVideo;
import com.melsazo.musicbit.videostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import app.helper.AdHelper;

/** J16: the save screen plays the export, shares it (to installed apps or their store pages) and saves it on back. */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {
    /**
     * Target packages of the three share buttons, in the same order as the image-button ids looped
     * over in the tests; the running index i reads this array in step with that loop.
     */
    private static final String[] APPS = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};

    /**
     * Relative to the working directory the tests run from; its byte length is what the final
     * saved copy must match.
     */
    private static final String CLIP = "stubs/server/data/videos/clip1.mp4";

    private final Context app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the roots it parsed in a static cache; each test has its own storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is found by name through reflection, so a FileProvider without a private
        // static sCache fails here with NoSuchFieldException before any test body runs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void sharesToInstalledAppsThenBackIconSavesToMyCreations() throws Exception {
        // With all three packages present, every share button takes the chooser path;
        // missingAppsOpenTheirStorePages leaves this out to reach the store-page branch.
        for (String pkg : APPS) {
            install(pkg);
        }
        String export = export();
        Activity_SaveVideo save = open(export);
        // Before any share, the player is pointed at the export path itself.
        assertEquals(export, save.videoView.jzDataSource.getCurrentUrl());

        ShadowActivity shadow = shadowOf(save);
        // The first share leaves one file in the saved-videos folder; copy remembers it so later
        // clicks can be checked to reuse that same file rather than add another.
        File copy = null;
        int i = 0;
        for (int id : new int[]{R.id.img_whatsapp, R.id.img_facebook, R.id.img_instagram}) {
            save.findViewById(id).performClick();
            // Sharing goes through startActivityForResult with a chooser wrapper; the
            // package-targeted send intent sits inside it as EXTRA_INTENT.
            Intent chooser = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share File Using!", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(APPS[i++], send.getPackage());
            assertEquals("video/*", send.getType());
            // Exactly one file after every click: after three shares the folder still holds length
            // 1, so repeated shares never duplicate the video.
            File[] saved = savedFiles();
            assertEquals(1, saved.length);
            if (copy == null) {
                copy = saved[0];
            }
            assertEquals(copy, saved[0]);
            assertEquals(uri(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
            // Handing the cancelled chooser result back must leave the player on the copy's path,
            // since the export file no longer exists.
            shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
            assertEquals(copy.getPath(), save.videoView.jzDataSource.getCurrentUrl());
        }
        assertFalse(new File(export).exists());

        // The back icon, after the shares, must finish with RESULT_OK and start My Creations, and
        // the folder must still hold one file whose length equals the clip's, so saving on back
        // neither duplicates nor truncates it.
        save.backButton.performClick();
        assertTrue(save.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Activity_MyCreation.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        assertEquals(new File(CLIP).length(), saved[0].length());
    }

    @Test
    public void missingAppsOpenTheirStorePages() throws Exception {
        // Nothing is installed here, so each button starts an ACTION_VIEW at the store details URI
        // of the package with the same index.
        String export = export();
        Activity_SaveVideo save = open(export);
        int i = 0;
        for (int id : new int[]{R.id.img_whatsapp, R.id.img_facebook, R.id.img_instagram}) {
            save.findViewById(id).performClick();
            Intent store = shadowOf(save).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=" + APPS[i++]), store.getData());
        }
        // The folder holds exactly the export file: the saved-video path lies inside the
        // saved-videos folder, and store-page taps copied nothing.
        assertArrayEquals(new File[]{new File(export)}, savedFiles());
    }

    @Test
    public void moreOpensChooserAndBackKeySavesOneCopy() throws Exception {
        String export = export();
        Activity_SaveVideo save = open(export);
        // The More button's chooser carries a send intent whose stream is the URI of the single
        // file in the folder at that moment.
        save.moreButton.performClick();
        Intent chooser = shadowOf(save).getNextStartedActivityForResult().intent;
        assertEquals("Share File Using!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri(savedFiles()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(save).receiveResult(chooser, Activity.RESULT_OK, null);

        // Hardware back arrives as a down and up key pair and must act like the back icon: finish,
        // RESULT_OK, My Creations started.
        save.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        save.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(save.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertEquals(Activity_MyCreation.class.getName(),
                shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        // More than 1024 bytes shows the saved file carries video data, not an empty placeholder.
        assertTrue(saved[0].length() > 1024);
        assertFalse(new File(export).exists());
    }

    @Test
    public void aFailedCopySharesTheOriginalAndTriesAgain() throws Exception {
        // The render goes into the output directory rather than the saved-video path, so it sits
        // outside the saved-videos folder.
        File render = new File(AdHelper.getOutputDir(app), "render.mp4");
        Files.copy(new File(CLIP).toPath(), render.toPath());
        // Storage refuses the copy: the saved-videos folder can't be made.
        File folder = new File(AdHelper.getVideoFolderPath(app));
        // The delete has to succeed, which needs the directory to be empty; writing an empty
        // regular file under the same name then blocks the directory from being created.
        assertTrue(folder.delete());
        Files.write(folder.toPath(), new byte[0]);
        Activity_SaveVideo save = open(render.getPath());
        save.moreButton.performClick();
        Intent send = shadowOf(save).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // With the copy refused, the stream points at the original render and saveDone stays
        // false, so a later save attempt runs again.
        assertEquals(uri(render), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(save.saveDone);
    }

    private Activity_SaveVideo open(String path) {
        // The activity takes its video path from the "saved_file_path" extra; setup() runs create,
        // start and resume so the views and player exist when the test reads them.
        Intent intent = new Intent(app, Activity_SaveVideo.class).putExtra("saved_file_path", path);
        return Robolectric.buildActivity(Activity_SaveVideo.class, intent).setup().get();
    }

    /** A rendered video on its way to the save screen. */
    private String export() throws Exception {
        // Files.copy throws FileAlreadyExistsException if the target exists, so each test calls
        // export() only once.
        File file = new File(AdHelper.getSavedVideoPath(app));
        Files.copy(new File(CLIP).toPath(), file.toPath());
        return file.getPath();
    }

    private File[] savedFiles() {
        // listFiles() returns null when the path is missing or is not a directory; callers index
        // the array directly.
        return new File(AdHelper.getVideoFolderPath(app)).listFiles();
    }

    private Uri uri(File file) {
        // Uses the same authority, package name plus ".provider", that the activity's EXTRA_STREAM
        // URIs must carry for the equality checks to pass.
        return FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);
    }

    private void install(String pkg) {
        // The ".Main" class name needs only to be consistent between the two registrations below;
        // the shadow resolves launcher queries for the package through it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // addIntentFilterForActivity declares a checked exception; it is rethrown unchecked so the
        // install loop stays free of handlers.
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
