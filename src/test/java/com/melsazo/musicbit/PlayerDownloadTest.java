/*
 * Opens Activity_VideoPlayer on catalogue video 2, fetched through the app's own Retrofit client,
 * and exercises the download, cancel, share and create buttons. Files on disk are compared with
 * the served bytes under stubs/server/data. App.currentVideo is static state set by openPlayer,
 * and some tests rewrite its video_url or zip before clicking. AdHelper.folderName and
 * Activity_VideoPlayer.savedPath are static too, and the create test resets them by hand.
 * Asynchronous results are polled through toasts and started intents, and two tests run their own
 * local servers to give a slow or cut-short source.
 */
package com.melsazo.musicbit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.melsazo.musicbit.Activity.Activity_SelectImage;
import com.melsazo.musicbit.Activity.Activity_VideoPlayer;
import com.melsazo.musicbit.Model.VideoData;
import com.melsazo.musicbit.Retrofit.ApiInterface;
import com.melsazo.musicbit.Utilities.App;
import com.melsazo.musicbit.videostatusmaker.R;

import org.junit.After;
import com.bumptech.glide.Glide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;

import app.api.ApiClient;
import app.helper.AdHelper;

/** J6 download, J7 share and J8 create, from the player of a catalogue video. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDownloadTest {
    /** Glide decodes on its own threads: let them end within the test that started them. */
    @After
    public void stopGlide() {
        // Stops Glide's threads after each test so none keep working into the next one.
        Glide.tearDown();
    }


    /** Video 2 "Heart Beats": clip2.mp4, template "party" (two images). */
    private static final int VIDEO = 2;

    /** Sets App.currentVideo to the server's video as the list does, then opens the player. */
    private static Activity_VideoPlayer openPlayer(String videoUrl) throws Exception {
        // The shared server must exist before the app's client asks it for page 1.
        TestSupport.server();
        // The request runs synchronously on the test thread. If no video on page 1 has id 2,
        // App.currentVideo keeps whatever it held before.
        for (VideoData video : ApiClient.getClient().create(ApiInterface.class)
                .gethomepagenation(1).execute().body().data) {
            if (video.getId() == VIDEO) {
                App.currentVideo = video;
            }
        }
        // Points the video at another source, such as the slow local socket in the cancel test.
        if (videoUrl != null) {
            App.currentVideo.video_url = videoUrl;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_VideoPlayer.class)
                .putExtra("video_file", App.currentVideo.getVideo_url());
        return Robolectric.buildActivity(Activity_VideoPlayer.class, intent).setup().get();
    }

    private static byte[] served(String path) throws Exception {
        return Files.readAllBytes(new File("stubs/server/data/" + path).toPath());
    }

    @Test
    public void downloadShowsProgressCountsAndIsNotRepeated() throws Exception {
        Activity_VideoPlayer player = openPlayer(null);
        apiserver.ApiServer server = TestSupport.server();
        // The server's download counter is shared across tests, so only the increase from this
        // value is checked.
        int before = server.getDownloads(VIDEO);

        player.findViewById(R.id.downloadpreview).performClick();
        // The progress dialog is shown synchronously on the click, before any bytes arrive.
        assertTrue(player.progressDialog.isShowing());
        TestSupport.waitFor("download", 20000, () -> "Downloaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("(100%)", player.downText.getText().toString());
        assertFalse(player.progressDialog.isShowing());
        // The file is named after the video, "Heart Beats", inside the download folder.
        assertEquals(AdHelper.getDownloadFolderPath(player) + "Heart Beats.mp4", player.videoFile.getPath());
        assertArrayEquals(served("videos/clip2.mp4"), Files.readAllBytes(player.videoFile.toPath()));
        // The server counts the download asynchronously, so the test polls for exactly one more.
        TestSupport.waitFor("download counted", 10000, () -> server.getDownloads(VIDEO) == before + 1);

        player.findViewById(R.id.downloadpreview).performClick();
        // A second click only shows this toast; no dialog appears and no second download starts.
        assertEquals("file is Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertFalse(player.progressDialog.isShowing());
    }

    @Test
    public void cancelStopsARunningDownload() throws Exception {
        // A source that sends 1% of the video, then holds the download open until it is cancelled.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket s = socket.accept()) {
                // The header claims 100000 bytes but only 1000 follow: 1000 of 100000 is 1%.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                s.getOutputStream().write(new byte[1000]);
                // Reading until -1 keeps the response open until the client closes the connection.
                while (s.getInputStream().read() != -1) {
                    // until the client closes
                }
            } catch (Exception ignored) {
            }
        }).start();
        Activity_VideoPlayer player = openPlayer("http://127.0.0.1:" + socket.getLocalPort() + "/slow.mp4");

        player.findViewById(R.id.downloadpreview).performClick();
        // Waits until the partial file exists, so the cancel lands in the middle of the download.
        TestSupport.waitFor("download running", 20000, player.videoFile::exists);
        player.progressDialog.findViewById(R.id.bt_cancel).performClick();

        assertFalse(player.progressDialog.isShowing());
        // Cancelling removes the partial file and shows no toast at all, neither success nor
        // failure.
        TestSupport.waitFor("partial file removed", 10000, () -> !player.videoFile.exists());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Closing the listening socket frees the port; the accept thread ended its socket once the
        // client closed it.
        socket.close();
    }

    @Test
    public void shareDownloadsFirstThenOffersTheFile() throws Exception {
        Activity_VideoPlayer player = openPlayer(null);
        player.findViewById(R.id.sharepreview).performClick();
        assertTrue(player.progressDialog.isShowing());
        // Share first downloads, so the chooser appears only after the transfer, which is polled
        // for up to 20 s.
        TestSupport.waitFor("chooser", 20000, () -> shadowOf(player).peekNextStartedActivity() != null);
        assertChooserSharesVideo(player);

        // Once downloaded, the chooser opens at once.
        player.findViewById(R.id.sharepreview).performClick();
        assertChooserSharesVideo(player);
    }

    private static void assertChooserSharesVideo(Activity_VideoPlayer player) throws Exception {
        // getNextStartedActivity also removes the intent, so the second check sees only the intent
        // of the second click.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Your Video!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must belong to the authority of the package name plus ".provider".
        assertEquals(player.getPackageName() + ".provider", uri.getAuthority());
        // Reading through the content resolver proves the URI reaches the downloaded file's bytes.
        try (InputStream in = player.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(served("videos/clip2.mp4"), in.readAllBytes());
        }
    }

    @Test
    public void createNeedsPermissionThenExtractsTheTemplateOnce() throws Exception {
        Activity_VideoPlayer player = openPlayer(null);
        player.findViewById(R.id.btn_create).performClick();
        // Without storage permission the click only shows this toast and starts nothing.
        assertEquals(player.getString(R.string.no_permission_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());

        TestSupport.grantStorage();
        player.findViewById(R.id.btn_create).performClick();
        assertTrue(player.progressDialog.isShowing());
        // peek leaves the intent in place, so the assertion helper can still take it.
        TestSupport.waitFor("selector", 20000, () -> shadowOf(player).peekNextStartedActivityForResult() != null);
        assertSelectorOpenedOnParty(player);
        assertFalse(player.progressDialog.isShowing());
        // The template is extracted into a folder named "party" under the base directory, and each
        // file must match the served copy byte for byte.
        File folder = new File(AdHelper.getBaseDir(player), "party");
        for (String name : new String[]{"python.json", "img_0.jpg", "img_1.jpg", "output.mp4"}) {
            assertArrayEquals(served("templates/party/" + name), Files.readAllBytes(new File(folder, name).toPath()));
        }
        // After a good extraction no file named "null" is left in the download folder; the next
        // test finds the cut zip under that name.
        assertFalse(new File(AdHelper.getDownloadFolderPath(player) + "null").exists());

        // Already extracted: the selector opens without a download.
        AdHelper.folderName = "";
        Activity_VideoPlayer.savedPath = null;
        player.findViewById(R.id.btn_create).performClick();
        // Already extracted: no progress dialog shows and the selector opens synchronously.
        assertFalse(player.progressDialog.isShowing());
        assertSelectorOpenedOnParty(player);
    }

    @Test
    public void aTemplateThatDoesNotExtractKeepsItsZipAndOpensNothing() throws Exception {
        Activity_VideoPlayer player = openPlayer(null);
        byte[] whole;
        // Fetches the whole zip from the shared server through the template URL of the current
        // video.
        try (InputStream in = new URL(App.currentVideo.getZip()).openStream()) {
            whole = in.readAllBytes();
        }
        // A source whose zip arrives cut in half.
        byte[] cut = Arrays.copyOf(whole, whole.length / 2);
        HttpServer source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        source.createContext("/", exchange -> {
            // Content-Length equals the cut length, so the transfer itself completes and only the
            // extraction can fail.
            exchange.sendResponseHeaders(200, cut.length);
            exchange.getResponseBody().write(cut);
            exchange.close();
        });
        source.start();
        try {
            // The handler answers every path the same way; only host and port decide where the zip
            // comes from.
            App.currentVideo.zip = "http://127.0.0.1:" + source.getAddress().getPort() + "/files/templates/zip/party.zip";
            TestSupport.grantStorage();
            player.findViewById(R.id.btn_create).performClick();
            // Success or failure of extraction is known only through the toast, so the test polls
            // for the failure text.
            TestSupport.waitFor("extraction", 20000, () -> "Failed to Extract File.".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(player.progressDialog.isShowing());
            assertNull(shadowOf(player).getNextStartedActivityForResult());
            // The cut download stays on disk unchanged, under the name "null" in the download
            // folder.
            assertArrayEquals(cut, Files.readAllBytes(new File(AdHelper.getDownloadFolderPath(player) + "null").toPath()));
        } finally {
            // Stops the local source at once, with no grace period for open exchanges.
            source.stop(0);
        }
    }

    private static void assertSelectorOpenedOnParty(Activity_VideoPlayer player) {
        // Takes the started intent, so each call checks a different click.
        ShadowActivity.IntentForResult opened = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Activity_SelectImage.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1001, opened.requestCode);
        assertEquals("party", AdHelper.folderName);
        // savedPath is the base directory joined directly to the folder name, with no separator
        // added here.
        assertEquals(AdHelper.getBaseDir(player) + "party", Activity_VideoPlayer.savedPath);
    }
}
