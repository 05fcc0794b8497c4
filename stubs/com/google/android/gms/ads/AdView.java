// Stand-in for Google Mobile Ads, which no registry here serves: a plain empty banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    AdSize adSize;
    String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Nothing is fetched; the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
