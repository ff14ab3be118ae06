// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads banner view, not served), with
// its size and listener under the shortened names the app uses (g_2, c_2). There is no ad service,
// so a load ends in the listener's onAdFailedToLoad on the main thread and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import g.g.b.b.a.c_2;
import g.g.b.b.a.g_2;

public class AdView extends FrameLayout {

    private String adUnitId;
    private g_2 adSize;
    private c_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "Banner " + adUnitId + " (" + adSize + "): no ad service");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
