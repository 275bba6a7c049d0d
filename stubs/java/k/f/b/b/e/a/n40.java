// Stand-in for the Google Mobile Ads initializer (obfuscated k.f.b.b.e.a.n40, not served):
// initializing does nothing.
package k.f.b.b.e.a;

import android.content.Context;

public class n40 {
    private static final n40 instance = new n40();

    public static n40 a() {
        return instance;
    }

    public void a(Context context, String appId) {
    }
}
