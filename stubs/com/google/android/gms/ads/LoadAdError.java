// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, not served): the error a
// failed load reports. There is no ad service here, so every load ends with noFill().
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /** The SDK's code for a request that got no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The stand-in's answer to every request. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill: there is no ad service.");
    }
}
