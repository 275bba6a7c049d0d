// Stand-in for the Google Mobile Ads AdRequest and its Builder (obfuscated k.f.b.b.a.c, not
// served).
package k.f.b.b.a;

public class c {
    public static class a {
        public c a() {
            return new c();
        }
    }
}
