// Stand-in for ExecuteBinaryResponseHandler of ffmpeg-android-java (obfuscated k.e.a.a.c, not
// served). All callbacks arrive on the main thread, in this order: onStart(), b(line) for each
// output line, c(output) on exit 0 or a(output) on failure, then a().
package k.e.a.a;

public class c {
    public void onStart() {
    }

    /** One line of ffmpeg's output (progress). */
    public void b(String line) {
    }

    /** Success, with the whole output. */
    public void c(String output) {
    }

    /** Failure, with the whole output. */
    public void a(String output) {
    }

    /** Finish. */
    public void a() {
    }
}
