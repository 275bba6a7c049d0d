// Stand-in for the Google Mobile Ads AdLoader (obfuscated k.f.b.b.a.b, not served): loading
// does nothing, so no native ad is ever delivered.
package k.f.b.b.a;

import android.content.Context;

import k.f.b.b.e.a.t20;

public class b {
    public b(Context context, t20 loader) {
    }

    public void a(c request) {
    }
}
