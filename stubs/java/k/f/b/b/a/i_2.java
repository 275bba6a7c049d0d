// Stand-in for the Google Mobile Ads VideoController (obfuscated k.f.b.b.a.i_2, not served):
// only its lifecycle callback base class a, whose a() is never called.
package k.f.b.b.a;

public class i_2 {
    public abstract static class a {
        public void a() {
        }
    }
}
