// Stand-in for Google Mobile Ads, which no registry here serves: no network, no ads. An ad is
// loaded at once, and showing it uses it up and closes it as if the user had.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    String adUnitId;
    AdListener listener;
    boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing unless loaded. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        // Fires inside show(), not later on dismissal as in Google's.
        if (listener != null) listener.onAdClosed();
    }
}
