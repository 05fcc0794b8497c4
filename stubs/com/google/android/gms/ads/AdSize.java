// Stand-in for Google Mobile Ads, which no registry here serves: no network, no ads.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
