// Stand-in for Play Billing's BillingClient, under the shortened name g.b.a.a.c_2; its one
// implementation is d_2, which MobileBillingHelper casts it to.
package g.b.a.a;

public abstract class c_2 {
}
