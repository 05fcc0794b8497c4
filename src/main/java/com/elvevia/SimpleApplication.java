/*
 * Keeps one process-wide interstitial ad. onCreate stores the instance for getInstance,
 * initialises the ads library and loads an ad, with a listener that loads the next ad whenever one
 * is closed. showAds posts work to a handler created with the application, bumps a counter kept in
 * preferences, then shows the ad. getInstance returns null until onCreate has run.
 */
package com.elvevia;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SimpleApplication extends Application {

    /**
     * Set in onCreate; static, so activities can reach the application without a Context.
     */
    private static SimpleApplication sInstance;
    InterstitialAd interstitialAd;

    String appID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    String fullscreen_Ad =  "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";



    public static SimpleApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        MobileAds.initialize(getApplicationContext(), appID);

        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(fullscreen_Ad);
        // Reload a fresh interstitial each time one is closed
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAds();
            }
        });

        loadAds();
    }

    public void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    int count = 0;
    Handler handler = new Handler();

    /**
     * The count and the show run later, on the handler's looper thread, not inside the caller.
     */
    public void showAds() {
        handler.post(new Runnable() {

            public void run() {
                SharedPreferences store = getApplicationContext().getSharedPreferences("Color_Pick", Context.MODE_PRIVATE);
                // The stored counter only grows; no code here reads it to decide whether to show.
                count = store.getInt("first_ads", 0);
                count++;
                SharedPreferences.Editor editor = store.edit();
                editor.putInt("first_ads", count);
                editor.commit();
                interstitialAd.show();
            }
        });
    }
}
