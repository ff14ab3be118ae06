// Stand-in for Play Billing's AcknowledgePurchaseResponseListener, under the shortened name
// g.b.a.a.b that MobileBillingHelper makes from a lambda.
package g.b.a.a;

public interface b {
    void onAcknowledgePurchaseResponse(g_2 billingResult);
}
