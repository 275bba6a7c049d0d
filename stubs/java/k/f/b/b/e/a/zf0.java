// Stand-in for the Google Mobile Ads mediation adapter creator (obfuscated k.f.b.b.e.a.zf0,
// not served).
package k.f.b.b.e.a;

public class zf0 {
}
