// Stand-in for Play Billing's SkuDetailsResponseListener, under the shortened name g.b.a.a.i_2 that
// MobileBillingHelper implements.
package g.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface i_2 {
    void onSkuDetailsResponse(g_2 billingResult, List<SkuDetails> skuDetailsList);
}
