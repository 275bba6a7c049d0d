// Stand-in for a Google Mobile Ads internal AdLoader builder task (obfuscated k.f.b.b.e.a.d20,
// not served): a(Context, boolean) hands back the loader builder t20.
package k.f.b.b.e.a;

import android.content.Context;

public class d20 {
    public d20(y10 factory, Context context, String adUnitId, zf0 adapterCreator) {
    }

    public t20 a(Context context, boolean remote) {
        return new t20();
    }
}
