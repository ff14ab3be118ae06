// Stand-in for Play Billing's timeout of an acknowledge, under the shortened name g.b.a.a.a0: the
// listener gets SERVICE_TIMEOUT.
package g.b.a.a;

public class a0 implements Runnable {

    private final b listener;

    public a0(b listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(r.m);
    }
}
