// Stand-in for the request priority of Android-HttpDownloadManager (obfuscated k.d.a.q_2, not
// served); the stand-in runs every request in arrival order.
package k.d.a;

public enum q_2 {
    HIGH
}
