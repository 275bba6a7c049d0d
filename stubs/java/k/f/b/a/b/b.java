// Stand-in for a library class (obfuscated k.f.b.a.b.b, not served): constructed and
// dropped by LoadProjectTask, does nothing.
package k.f.b.a.b;

public class b {
    public b(a component) {
    }
}
