// Stand-in for Google Mobile Ads, which no registry here serves: no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to set up without the ad service. */
    public static void initialize(Context context, String applicationId) {
    }
}
