// Stand-in for Play Billing's SKU entry of a details query, under the shortened name g.b.a.a.t that
// MobileBillingHelper makes from a SKU.
package g.b.a.a;

public class t {
    public t(String sku) {
    }
}
