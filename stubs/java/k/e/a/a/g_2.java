// Stand-in for LoadBinaryResponseHandler of ffmpeg-android-java (obfuscated k.e.a.a.g_2, not
// served): c() is success; b() is failure, never called here since a missing binary throws.
package k.e.a.a;

public class g_2 {
    public void b() {
    }

    public void c() {
    }
}
