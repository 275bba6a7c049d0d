// Stand-in for the download callback of Android-HttpDownloadManager (obfuscated k.d.a.a, not
// served). All calls arrive on the main thread.
package k.d.a;

public abstract class a {
    /** Started; total is the length in bytes (-1 when the server gives none). */
    public abstract void a(int id, long total);

    /** Progress: done of total bytes (only when total is known). */
    public abstract void a(int id, long done, long total);

    /** Finished; path is where the file was written. */
    public abstract void a(int id, String path);

    /** Failed, with the HTTP status (or 0) and a message. */
    public abstract void a(int id, int code, String message);

    /** Retrying after an I/O error. */
    public abstract void a(int id);
}
