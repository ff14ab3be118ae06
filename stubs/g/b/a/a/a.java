// Stand-in for Play Billing's AcknowledgePurchaseParams, under the shortened name g.b.a.a.a that
// MobileBillingHelper fills: a is the purchase token.
package g.b.a.a;

public class a {
    public String a;

    public a() {
    }
}
