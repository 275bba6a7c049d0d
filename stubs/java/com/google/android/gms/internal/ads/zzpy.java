// Stand-in for com.google.android.gms.internal.ads.zzpy (Google Mobile Ads native ad options
// parcel, not served).
package com.google.android.gms.internal.ads;

public class zzpy {
    public zzpy(k.f.b.b.a.l.c options) {
    }
}
