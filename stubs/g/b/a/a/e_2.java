// Stand-in for Play Billing's BillingClientStateListener, under the shortened name g.b.a.a.e_2
// that MobileBillingHelper implements.
package g.b.a.a;

public interface e_2 {
    void onBillingSetupFinished(g_2 billingResult);

    void onBillingServiceDisconnected();
}
