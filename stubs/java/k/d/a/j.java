// Stand-in for the DownloadManager of Android-HttpDownloadManager (obfuscated k.d.a.j, not
// served): downloads each request's URL to its file through the OkHttpClient of p_2, on a
// pool of a_6 threads, and reports to the request's callback on the main thread.
package k.d.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

public class j {
    /** The request queue; a_8.a(id) cancels. */
    public final m a_8 = new m();

    private final p_2 downloader;
    private final ExecutorService pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();

    public j(a builder) {
        this.downloader = builder.a_5;
        this.pool = Executors.newFixedThreadPool(Math.max(1, builder.a_6));
    }

    /** Queues the request and returns its id. */
    public int a(k_2 request) {
        int id = lastId.incrementAndGet();
        Task task = new Task(id, request);
        a_8.tasks.put(id, task);
        pool.execute(task);
        return id;
    }

    public static class a {
        public Context a;
        public p_2 a_5;
        /** Number of download threads. */
        public int a_6;
    }

    class Task implements Runnable {
        private final int id;
        private final k_2 request;
        private volatile boolean cancelled;
        private volatile Call call;

        Task(int id, k_2 request) {
            this.id = id;
            this.request = request;
        }

        void cancel() {
            cancelled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            File file = new File(request.path);
            int attempt = 0;
            while (!cancelled) {
                try {
                    download(file);
                    break;
                } catch (HttpError e) {
                    file.delete();
                    fail(e.code, e.getMessage());
                    break;
                } catch (IOException e) {
                    file.delete();
                    if (cancelled) {
                        break;
                    }
                    if (attempt >= request.retries) {
                        fail(0, String.valueOf(e.getMessage()));
                        break;
                    }
                    attempt++;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.a(id);
                        }
                    });
                    try {
                        Thread.sleep(request.retryIntervalMillis);
                    } catch (InterruptedException ignored) {
                        break;
                    }
                }
            }
            if (cancelled) {
                file.delete();
            }
            a_8.tasks.remove(id);
        }

        private void download(File file) throws IOException {
            call = downloader.newCall(request.url);
            if (cancelled) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpError(response.code(), response.message());
                }
                final long total = response.body().contentLength();
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.a(id, total);
                    }
                });
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long done = 0;
                long lastReport = System.currentTimeMillis();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) {
                            throw new IOException("Canceled");
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        long now = System.currentTimeMillis();
                        if (total > 0 && now - lastReport >= request.progressIntervalMillis) {
                            lastReport = now;
                            progress(done, total);
                        }
                    }
                }
                if (total > 0) {
                    progress(done, total);
                }
                final String path = file.getAbsolutePath();
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.a(id, path);
                    }
                });
            }
        }

        private void progress(final long done, final long total) {
            post(new Runnable() {
                @Override
                public void run() {
                    request.callback.a(id, done, total);
                }
            });
        }

        private void fail(final int code, final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    request.callback.a(id, code, message);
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

    private static class HttpError extends IOException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
