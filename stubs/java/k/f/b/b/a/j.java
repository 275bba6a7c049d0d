// Stand-in for the Google Mobile Ads VideoOptions and its Builder (obfuscated k.f.b.b.a.j, not
// served).
package k.f.b.b.a;

public class j {
    public static class a {
        public j a() {
            return new j();
        }
    }
}
