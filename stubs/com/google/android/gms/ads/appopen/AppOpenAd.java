// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd and its AppOpenAdLoadCallback (Google
// Mobile Ads, not served). There is no ad service, so every load ends in
// onAppOpenAdFailedToLoad(LoadAdError) on the main thread and no AppOpenAd is ever made.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        Log.d("Ads", "App open ad " + adUnitId + ": no ad service");
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAppOpenAdFailedToLoad(LoadAdError.noFill()));
    }

    public abstract void show(Activity activity, FullScreenContentCallback callback);

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAppOpenAdFailedToLoad(int errorCode) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
