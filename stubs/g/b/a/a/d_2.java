// Stand-in for Play Billing's BillingClientImpl, under the shortened name g.b.a.a.d_2 and the
// members MobileBillingHelper uses: a_4 the connection state (0 disconnected, 1 connecting,
// 2 connected, 3 closed), a() is it ready, b the library version, b() the result for a task that
// could not start, d the purchases-update receiver holder, d(task, timeout, onTimeout) runs a task,
// e the context, g_4 the service connection, h..q what the connected service supports.
// There is no billing service here: nothing ever moves the state to connected, so a() stays false
// and every flag stays false.
package g.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends c_2 {

    private static final String TAG = "BillingClient";

    public int a_4;
    public final String b;
    public final v d;
    public final Context e;
    public q g_4;
    /** Subscriptions supported. */
    public boolean h;
    /** Subscription updates supported. */
    public boolean i;
    /** Extra buy-intent parameters supported. */
    public boolean k;
    /** Pending purchases and acknowledging supported. */
    public boolean l;
    /** Offer id tokens supported. */
    public boolean n;
    /** The SKU package name supported. */
    public boolean o;
    /** Multi-item purchases supported. */
    public boolean p;
    /** Pending purchases enabled by the app. */
    public boolean q;

    private ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public d_2(String playBillingLibraryVersion, Context context, h_2 listener) {
        this.b = playBillingLibraryVersion != null ? playBillingLibraryVersion : "3.0.0";
        Context applicationContext = context.getApplicationContext();
        this.e = applicationContext != null ? applicationContext : context;
        this.d = new v(this.e, listener);
    }

    /** Whether the client is connected to the billing service. */
    public boolean a() {
        return a_4 == 2;
    }

    /** The result to report when a task could not be started. */
    public g_2 b() {
        return a_4 == 0 || a_4 == 3 ? r.l : r.j;
    }

    /**
     * Runs the task on the client's worker thread; when it has not finished by the timeout it is
     * cancelled and onTimeout runs on the main thread. Returns null when the task cannot start.
     */
    public <T> Future<T> d(Callable<T> task, long timeoutMillis, Runnable onTimeout) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        try {
            Future<T> future = executor.submit(task);
            mainHandler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    Log.w(TAG, "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception e) {
            Log.w(TAG, "Async task throws exception " + e);
            return null;
        }
    }
}
