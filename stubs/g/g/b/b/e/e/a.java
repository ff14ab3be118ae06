// Stand-in for Play Billing's logging and bundle-reading helper, under the shortened name
// g.g.b.b.e.e.a that MobileBillingHelper calls: a(tag, msg) logs, b(tag, msg) warns,
// d(bundle, tag) reads a response code, e(bundle, tag) reads a debug message.
package g.g.b.b.e.e;

import android.os.Bundle;
import android.util.Log;

public final class a {

    private a() {
    }

    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** The bundle's RESPONSE_CODE: 0 (OK) when absent, 6 (ERROR) for a null bundle or a bad value. */
    public static int d(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object responseCode = bundle.get("RESPONSE_CODE");
        if (responseCode == null) {
            return 0;
        }
        if (responseCode instanceof Integer) {
            return (Integer) responseCode;
        }
        b(tag, "Unexpected type for bundle response code: " + responseCode.getClass().getName());
        return 6;
    }

    /** The bundle's DEBUG_MESSAGE, or "" when there is none. */
    public static String e(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object debugMessage = bundle.get("DEBUG_MESSAGE");
        if (debugMessage == null) {
            return "";
        }
        if (debugMessage instanceof String) {
            return (String) debugMessage;
        }
        b(tag, "Unexpected type for debug message: " + debugMessage.getClass().getName());
        return "";
    }
}
