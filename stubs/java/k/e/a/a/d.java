// Stand-in for the FFmpeg class of ffmpeg-android-java (obfuscated k.e.a.a.d, not served): the
// bundled Android binary can't run here, so the machine's ffmpeg renders instead.
package k.e.a.a;

import android.content.Context;

import java.io.File;

public class d {
    /** The shared instance. */
    public static d a_4;

    /** The running execute task, if any. */
    public e a_5;
    /** The load task; loading here is immediate, so it stays null. */
    public e a_6;

    private String binary;

    public d(Context context) {
    }

    /** Finds the machine's ffmpeg and reports success; throws k.b when there is none. */
    public void a(g_2 handler) throws k.e.a.a.k.b {
        binary = findBinary();
        if (binary == null) {
            throw new k.e.a.a.k.b("no ffmpeg binary on this machine");
        }
        // handler.c() runs at once, before this method returns, whereas the real loadBinary
        // reports success only after its background loading task ends.
        handler.c();
    }

    /** Runs ffmpeg with args on a background thread; throws k.a while a run is going. */
    public void a(String[] args, c handler) throws k.e.a.a.k.a {
        if (a_5 != null && a_5.isRunning()) {
            throw new k.e.a.a.k.a("FFmpeg command is already running");
        }
        if (binary == null) {
            binary = findBinary();
        }
        a_5 = new e(binary == null ? "ffmpeg" : binary, args, handler);
        a_5.start();
    }

    private static String findBinary() {
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                File file = new File(dir, "ffmpeg");
                if (file.isFile() && file.canExecute()) {
                    return file.getAbsolutePath();
                }
            }
        }
        File usual = new File("/usr/bin/ffmpeg");
        return usual.canExecute() ? usual.getAbsolutePath() : null;
    }
}
