// Stand-in for the Google Mobile Ads NativeAdOptions and its Builder (obfuscated
// k.f.b.b.a.l.c, not served); builder field a holds the video options.
package k.f.b.b.a.l;

import k.f.b.b.a.j;

public class c {
    public static class a {
        public j a;

        /**
         * Ignores a and returns an empty c, whereas the real build() carries the video options
         * into the options it returns.
         */
        public c a() {
            return new c();
        }
    }
}
