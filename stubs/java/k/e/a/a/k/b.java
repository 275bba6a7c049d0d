// Stand-in for FFmpegNotSupportedException of ffmpeg-android-java (obfuscated k.e.a.a.k.b, not
// served): thrown by d.a(g_2) when the machine has no ffmpeg binary.
package k.e.a.a.k;

public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
