/*
 * Static helpers shared by the tests: a lazily started ApiServer on the port of the app's
 * api_base_url, permission grants and a switchable active network on the Robolectric application,
 * a polling wait that keeps the main looper running, and screenshots of an activity's window. The
 * server is one instance per JVM behind a synchronized getter; the other helpers only change the
 * shadowed host state that the next activity created will see.
 */
package com.melsazo.musicbit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.melsazo.musicbit.videostatusmaker.R;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Shared by the tests and the start: the API server stand-in, the host's state, waiting, screens. */
public final class TestSupport {
    /**
     * Held for the life of the JVM and never stopped here, so every test class shares one running
     * server.
     */
    private static ApiServer server;

    private TestSupport() {
    }

    /** The API server stand-in at the port of the app's base-URL setting, started once per JVM. */
    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            // The port is read from the URI in the api_base_url string resource, so the app's
            // requests reach this server.
            server = new ApiServer(Uri.parse(RuntimeEnvironment.getApplication()
                    .getString(R.string.api_base_url)).getPort());
            server.start();
        }
        return server;
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        // Read and write storage plus fine location are granted to the application itself, so
        // every activity built afterwards sees them as granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Connects or disconnects the host's active network. */
    public static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; the connected case is a Wi-Fi network in the
        // CONNECTED state.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        // The deadline uses wall-clock time, not the looper clock, because work on other threads
        // (such as image decoding) has to finish for real.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Each round first runs everything queued on the main looper and then checks, so a
            // condition already met returns after a single round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The 20 ms sleep gives background threads time to post their results before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Draws the activity's window into a PNG under target/screens and returns the file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Both sizes are raised to at least 1 because an unmeasured decor view reports 0 and
        // Bitmap.createBitmap rejects zero dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory and made absolute, so the returned file
        // can be located whatever the caller does with it.
        File file = new File("target/screens", name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
