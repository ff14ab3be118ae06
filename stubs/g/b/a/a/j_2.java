// Stand-in for Play Billing's buy intent task, under the shortened name
// g.b.a.a.j_2 that MobileBillingHelper runs through d_2.d. There is no billing service, so no buy
// intent is made: the answer is a bundle with RESPONSE_CODE 3 (billing unavailable).
package g.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class j_2 implements Callable<Bundle> {

    public j_2(d_2 client, SkuDetails sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return d0.unavailable();
    }
}
