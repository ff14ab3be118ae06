// Stand-in for Play Billing's connection to the store's billing service, under the shortened name
// g.b.a.a.q that MobileBillingHelper binds with. This build has no billing API to speak to a bound
// service, so a connection is dropped and reported as billing unavailable; the client never
// becomes ready.
package g.b.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class q implements ServiceConnection {

    private static final String TAG = "BillingClient";

    private final d_2 client;
    private final e_2 listener;

    public q(d_2 client, e_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.w(TAG, "Billing service connected, but there is no billing API to use it.");
        client.a_4 = 0;
        client.e.unbindService(this);
        listener.onBillingSetupFinished(r.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.w(TAG, "Billing service disconnected.");
        client.a_4 = 0;
        listener.onBillingServiceDisconnected();
    }
}
