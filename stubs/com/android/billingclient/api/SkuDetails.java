// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing, not served), under the
// shortened members MobileBillingHelper reads: a the original JSON and b its parsed object, a() the
// SKU, b() its type, c() its package name. There is no billing service here, so no product is ever
// listed: the constructor is private and unused.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    public final String a;
    public final JSONObject b;

    private SkuDetails(String originalJson) throws JSONException {
        this.a = originalJson;
        this.b = new JSONObject(originalJson);
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
