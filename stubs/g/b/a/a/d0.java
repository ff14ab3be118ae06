// Stand-in for Play Billing's buy intent task with extra parameters, under the shortened name
// g.b.a.a.d0 that MobileBillingHelper runs through d_2.d. There is no billing service, so no buy
// intent is made: the answer is a bundle with RESPONSE_CODE 3 (billing unavailable).
package g.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class d0 implements Callable<Bundle> {

    public d0(d_2 client, int apiVersion, SkuDetails sku, String skuType, f_2 params,
              Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        return unavailable();
    }

    /** The answer of every buy intent task here: RESPONSE_CODE 3 (billing unavailable). */
    static Bundle unavailable() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        answer.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
        return answer;
    }
}
