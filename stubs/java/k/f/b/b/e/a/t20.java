// Stand-in for the Google Mobile Ads internal AdLoader builder (obfuscated k.f.b.b.e.a.t20, not
// served): every setter does nothing; a() builds the loader that k.f.b.b.a.b wraps.
package k.f.b.b.e.a;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzpy;

public class t20 {
    public void a(ia0 nativeAdListener) throws RemoteException {
    }

    public void a(zzpy options) throws RemoteException {
    }

    public void a(q10 adListener) throws RemoteException {
    }

    public t20 a() throws RemoteException {
        return this;
    }
}
