// Stand-in for the Google Mobile Ads AdListener (obfuscated k.f.b.b.a.a, not served):
// a() is "closed", a(int) is "failed to load". The stand-in never calls either.
package k.f.b.b.a;

public abstract class a {
    public void a() {
    }

    public void a(int errorCode) {
    }
}
