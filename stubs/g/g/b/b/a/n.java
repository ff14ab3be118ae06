// Stand-in for the Google Mobile Ads interstitial (com.google.android.gms.ads.InterstitialAd),
// under the shortened name g.g.b.b.a.n the app calls it by: a() is it loaded, f() show it,
// c(listener) set its listener; setAdUnitId and loadAd are what AdHelper requests it with. There is
// no ad service, so a load ends in the listener's onAdFailedToLoad on the main thread, the ad is
// never loaded and show does nothing.
package g.g.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class n {

    private String adUnitId;
    private c_2 listener;

    public n(Context context) {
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
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; with none loaded there is nothing to show. */
    public void f() {
        Log.d("Ads", "Interstitial " + adUnitId + " is not loaded, so it is not shown");
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }
}
