// Stand-in for a Google Mobile Ads internal client factory (obfuscated k.f.b.b.e.a.y10, not
// served).
package k.f.b.b.e.a;

public class y10 {
}
