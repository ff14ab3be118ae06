// Stand-in for Play Billing's purchases query task, under the shortened name g.b.a.a.k_2 that
// MobileBillingHelper runs through d_2.d. There is no billing service, so the result is billing
// unavailable with no purchases.
package g.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

public class k_2 implements Callable<Purchase.a> {

    public k_2(d_2 client, String skuType) {
    }

    @Override
    public Purchase.a call() {
        return new Purchase.a(r.c, null);
    }
}
