// Stand-in for Play Billing's BillingFlowParams, under the shortened name g.b.a.a.f_2 and the
// fields MobileBillingHelper fills: a has a SKU package name, b account id, c old SKU, d old SKU's
// purchase token, e obfuscated profile id, f proration mode, g the SKUs, h VR purchase.
package g.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class f_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public ArrayList<SkuDetails> g;
    public boolean h;

    public f_2() {
    }
}
