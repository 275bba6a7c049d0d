// Stand-in for the Google Mobile Ads AdListener wrapper (obfuscated k.f.b.b.e.a.q10, not
// served).
package k.f.b.b.e.a;

public class q10 {
    public q10(k.f.b.b.a.a listener) {
    }
}
