// Stand-in for com.android.billingclient.api.ProxyBillingActivity (Play Billing, not served), the
// screen that would run the store's buy intent. There is no billing service, so it finishes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
