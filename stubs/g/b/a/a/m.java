// Stand-in for Play Billing's SKU details query task, under the shortened name g.b.a.a.m that
// MobileBillingHelper runs through d_2.d. There is no billing service, so it lists no product:
// the listener gets billing unavailable and no list, on the main thread.
package g.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;

public class m implements Callable<Void> {

    private final i_2 listener;

    public m(d_2 client, String skuType, List<t> skus, i_2 listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSkuDetailsResponse(r.c, null));
        return null;
    }
}
