// Stand-in for the Google Mobile Ads ad listener (com.google.android.gms.ads.AdListener). With no
// ad service only onAdFailedToLoad is ever called; onAdClosed would follow a shown ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
