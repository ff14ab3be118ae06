// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads, not served):
// a loaded native ad and the listener that receives it. None is ever loaded here.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
