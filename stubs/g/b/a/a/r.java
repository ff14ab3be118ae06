// Stand-in for Play Billing's table of fixed billing results, under the shortened name g.b.a.a.r
// and the field names MobileBillingHelper reads.
package g.b.a.a;

public final class r {

    /** FEATURE_NOT_SUPPORTED: acknowledging is not supported. */
    public static final g_2 b = of(-2);
    /** BILLING_UNAVAILABLE: no billing service on the device. */
    public static final g_2 c = of(3);
    /** DEVELOPER_ERROR: the client is already connecting. */
    public static final g_2 d = of(5);
    /** DEVELOPER_ERROR: an empty SKU type. */
    public static final g_2 f = of(5);
    /** FEATURE_NOT_SUPPORTED: extra buy-intent parameters. */
    public static final g_2 g = of(-2);
    /** FEATURE_NOT_SUPPORTED: offer id tokens. */
    public static final g_2 h = of(-2);
    /** DEVELOPER_ERROR: an empty purchase token. */
    public static final g_2 i = of(5);
    /** ERROR: the purchases query failed. */
    public static final g_2 j = of(6);
    /** OK. */
    public static final g_2 k = of(0);
    /** SERVICE_DISCONNECTED: the client is not connected. */
    public static final g_2 l = of(-1);
    /** SERVICE_TIMEOUT. */
    public static final g_2 m = of(-3);
    /** FEATURE_NOT_SUPPORTED: subscriptions. */
    public static final g_2 n = of(-2);
    /** FEATURE_NOT_SUPPORTED: subscription updates. */
    public static final g_2 o = of(-2);
    /** FEATURE_NOT_SUPPORTED: multi-item purchases. */
    public static final g_2 p = of(-2);

    private r() {
    }

    private static g_2 of(int responseCode) {
        g_2 result = new g_2();
        result.a = responseCode;
        return result;
    }
}
