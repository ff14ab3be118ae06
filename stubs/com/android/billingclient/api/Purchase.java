// Stand-in for com.android.billingclient.api.Purchase and its PurchasesResult (Play Billing, not
// served), under the shortened members MobileBillingHelper reads: c the purchase JSON, a() its SKU,
// and Purchase.a (the result: a the purchases, b the billing result). There is no billing service
// here, so no Purchase is ever made: its constructor is private and unused, and every result's list
// is null.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import g.b.a.a.g_2;

public class Purchase {

    public final JSONObject c;

    private Purchase(String originalJson) throws JSONException {
        this.c = new JSONObject(originalJson);
    }

    /** The purchased SKU. */
    public String a() {
        return c.optString("productId");
    }

    /** The result of a purchases query. */
    public static class a {
        public final List<Purchase> a;
        public final g_2 b;

        public a(g_2 billingResult, List<Purchase> purchases) {
            this.b = billingResult;
            this.a = purchases;
        }
    }
}
