// Stand-in for a library class (obfuscated k.f.b.a.b.a, not served): constructed and
// dropped by LoadProjectTask, does nothing.
package k.f.b.a.b;

public class a {
    public a(k.f.b.a.d.a listener) {
    }
}
