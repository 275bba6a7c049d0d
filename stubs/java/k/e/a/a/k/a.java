// Stand-in for FFmpegCommandAlreadyRunningException of ffmpeg-android-java (obfuscated
// k.e.a.a.k.a, not served): thrown by d.a(String[], c) while a run is going.
package k.e.a.a.k;

public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
