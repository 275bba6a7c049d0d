// Stand-in for the download request of Android-HttpDownloadManager (obfuscated k.d.a.k_2, not
// served), built with its builder b.
package k.d.a;

import java.util.concurrent.TimeUnit;

public class k_2 {
    final String url;
    final String path;
    final int retries;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final a callback;

    public k_2(b builder, Object unused) {
        this.url = builder.url;
        this.path = builder.path;
        this.retries = builder.b_3;
        this.retryIntervalMillis = builder.retryIntervalMillis;
        this.progressIntervalMillis = builder.progressIntervalMillis;
        this.callback = builder.a_9;
    }

    public static class b {
        /** Priority (not used: requests run in arrival order). */
        public q_2 a_7;
        /** Callback. */
        public a a_9;
        /** Retries after an I/O error. */
        public int b_3;
        /** Allowed network types (not used). */
        public int c;

        private String url;
        private String path;
        private long retryIntervalMillis;
        private long progressIntervalMillis;

        /** The URL to download. */
        public void b(String url) {
            this.url = url;
        }

        /** Wait between retries. */
        public void b(long time, TimeUnit unit) {
            this.retryIntervalMillis = unit.toMillis(time);
        }

        /** Least time between two progress calls. */
        public void a(long time, TimeUnit unit) {
            this.progressIntervalMillis = unit.toMillis(time);
        }

        /** The file the download is written to. */
        public void a(String path) {
            this.path = path;
        }
    }
}
