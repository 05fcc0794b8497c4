// Stand-in for Google Mobile Ads, which no registry here serves: no network, no ads.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when the user closes a shown ad. */
    public void onAdClosed() {
    }
}
