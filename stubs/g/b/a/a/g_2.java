// Stand-in for Play Billing's BillingResult, under the shortened name g.b.a.a.g_2 that
// MobileBillingHelper uses: a is the response code (0 OK, 1 user cancelled, 3 billing unavailable,
// 7 already owned, ...).
package g.b.a.a;

public class g_2 {
    public int a;

    public g_2() {
    }
}
