// Stand-in for Play Billing's acknowledge task, under the shortened name g.b.a.a.z that
// MobileBillingHelper runs through d_2.d. There is no billing service, so the listener gets
// billing unavailable, on the main thread.
package g.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class z implements Callable<Void> {

    private final b listener;

    public z(d_2 client, a params, b listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAcknowledgePurchaseResponse(r.c));
        return null;
    }
}
