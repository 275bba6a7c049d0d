// Stand-in for a Google Mobile Ads internal holder (obfuscated k.f.b.b.e.a.j20, not served):
// the static a holds a non-null factory a_6 so the screens don't throw.
package k.f.b.b.e.a;

public class j20 {
    public static final j20 a = new j20();

    public final y10 a_6 = new y10();
}
