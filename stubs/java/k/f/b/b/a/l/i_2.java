// Stand-in for the Google Mobile Ads UnifiedNativeAd (obfuscated k.f.b.b.a.l.i_2, not served):
// a_7() is destroy; a is the "native ad loaded" listener, which the stand-in never calls.
package k.f.b.b.a.l;

public abstract class i_2 {
    public abstract void a_7();

    public interface a {
        void a(i_2 nativeAd);
    }
}
