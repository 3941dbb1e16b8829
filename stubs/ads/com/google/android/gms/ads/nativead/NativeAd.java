// Stand-in for Google Mobile Ads, which no registry here serves: only a field's type.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
