// Stand-in for the Google Mobile Ads ad listener (com.google.android.gms.ads.AdListener), under the
// shortened name g.g.b.b.a.c_2 the app calls it by. With no ad service only onAdFailedToLoad is
// ever called; onAdClosed would follow a shown ad.
package g.g.b.b.a;

import com.google.android.gms.ads.LoadAdError;

public abstract class c_2 {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
