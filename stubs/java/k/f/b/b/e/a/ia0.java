// Stand-in for the Google Mobile Ads native-ad-loaded listener wrapper (obfuscated
// k.f.b.b.e.a.ia0, not served).
package k.f.b.b.e.a;

import k.f.b.b.a.l.i_2;

public class ia0 {
    public ia0(i_2.a listener) {
    }
}
