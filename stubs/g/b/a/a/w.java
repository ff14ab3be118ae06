// Stand-in for Play Billing's timeout of a SKU details query, under the shortened name g.b.a.a.w:
// the listener gets SERVICE_TIMEOUT and no list.
package g.b.a.a;

public class w implements Runnable {

    private final i_2 listener;

    public w(i_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(r.m, null);
    }
}
