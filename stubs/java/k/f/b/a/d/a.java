// Stand-in for a library listener interface (obfuscated k.f.b.a.d.a, not served): only
// implemented by VideoCreatingListener, never called.
package k.f.b.a.d;

public interface a {
}
