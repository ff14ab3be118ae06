// Stand-in for the Google Mobile Ads interstitial (com.google.android.gms.ads.InterstitialAd).
// There is no ad service, so a load ends in the listener's onAdFailedToLoad on the main thread,
// the ad is never loaded and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "Interstitial " + adUnitId + ": no ad service");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    /** Whether an ad is loaded and can be shown: never, here. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded there is nothing to show. */
    public void show() {
        Log.d("Ads", "Interstitial " + adUnitId + " is not loaded, so it is not shown");
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
