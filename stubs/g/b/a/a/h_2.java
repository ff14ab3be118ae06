// Stand-in for Play Billing's PurchasesUpdatedListener, under the shortened name g.b.a.a.h_2 that
// MobileBillingHelper implements.
package g.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void onPurchasesUpdated(g_2 billingResult, List<Purchase> purchases);
}
