// Stand-in for Play Billing's broadcast manager, under the shortened name g.b.a.a.v that
// MobileBillingHelper reads: a the context, b the receiver of purchase updates.
package g.b.a.a;

import android.content.Context;

public class v {
    public final Context a;
    public final u b;

    public v(Context context, h_2 listener) {
        this.a = context;
        this.b = new u(this, listener);
    }
}
