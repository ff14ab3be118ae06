// Stand-in for Play Billing's receiver of purchase updates, under the shortened name g.b.a.a.u that
// MobileBillingHelper reads: a_4 the app's listener, b whether it is registered, c its manager
// (whose b is this receiver). There is no billing service to vouch for an update, so any broadcast
// is answered as billing unavailable, with no purchases.
package g.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class u extends BroadcastReceiver {
    public final h_2 a_4;
    public boolean b;
    public final v c;

    public u(v manager, h_2 listener) {
        this.c = manager;
        this.a_4 = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        a_4.onPurchasesUpdated(r.c, null);
    }
}
