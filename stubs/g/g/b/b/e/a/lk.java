// Stand-in for the Google Mobile Ads holder of its main-thread Handler, under the shortened name
// g.g.b.b.e.a.lk that AdSizeHelper reads (lk.b).
package g.g.b.b.e.a;

import android.os.Handler;
import android.os.Looper;

public final class lk {

    public static final Handler b = new Handler(Looper.getMainLooper());

    private lk() {
    }
}
