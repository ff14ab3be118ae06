// Stand-in for Play Billing's buy intent task for a subscription update, under the shortened name
// g.b.a.a.e0 that MobileBillingHelper runs through d_2.d. There is no billing service, so no buy
// intent is made: the answer is a bundle with RESPONSE_CODE 3 (billing unavailable).
package g.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class e0 implements Callable<Bundle> {

    public e0(d_2 client, f_2 params, SkuDetails sku) {
    }

    @Override
    public Bundle call() {
        return d0.unavailable();
    }
}
