// Stand-in for the running-task type of ffmpeg-android-java (its execute AsyncTask, not
// served): one run of the machine's ffmpeg, which cancel() kills.
package k.e.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class e extends Thread {
    private final List<String> command;
    private final c handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Process process;
    private volatile boolean cancelled;

    e(String binary, String[] args, c handler) {
        this.command = new ArrayList<>();
        command.add(binary);
        for (int i = 0; i < args.length; i++) {
            // The app's list has no binary name in front; skip one if it is there.
            if (i == 0 && args[0].equals("ffmpeg")) {
                continue;
            }
            command.add(args[i]);
        }
        this.handler = handler;
    }

    /** Whether ffmpeg is still running (or about to start). */
    public boolean isRunning() {
        return isAlive() && !cancelled;
    }

    /**
     * Kills the run if it is going; no callbacks follow. Returns true when a running task was
     * cancelled, false when it had already ended or was cancelled before.
     */
    public boolean cancel() {
        if (!isRunning()) {
            return false;
        }
        cancelled = true;
        Process p = process;
        if (p != null) {
            p.destroyForcibly();
        }
        return true;
    }

    @Override
    public void run() {
        // Posted from the worker thread, onStart arrives only after d.a has returned; the real
        // execute task calls it before execute returns.
        post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        StringBuilder output = new StringBuilder();
        boolean success = false;
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.redirectErrorStream(true);
            process = builder.start();
            // No answers on stdin: ffmpeg asking whether to overwrite gets EOF.
            process.getOutputStream().close();
            // ffmpeg ends progress lines with '\r', the others with '\n'.
            Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int ch;
            while ((ch = reader.read()) != -1) {
                if (ch == '\r' || ch == '\n') {
                    if (line.length() > 0) {
                        final String text = line.toString();
                        output.append(text).append('\n');
                        post(new Runnable() {
                            @Override
                            public void run() {
                                handler.b(text);
                            }
                        });
                        line.setLength(0);
                    }
                } else {
                    line.append((char) ch);
                }
            }
            if (line.length() > 0) {
                output.append(line).append('\n');
            }
            success = process.waitFor() == 0;
        } catch (Exception ex) {
            output.append(ex).append('\n');
        }
        final boolean ok = success;
        final String result = output.toString();
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    handler.c(result);
                } else {
                    handler.a(result);
                }
                handler.a();
            }
        });
    }

    private void post(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.run();
                }
            }
        });
    }
}
