package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullThrowableMapper extends Lambda implements Function1 {
    public static final NullThrowableMapper ZERO_VARIANT = new NullThrowableMapper(0);
    public static final NullThrowableMapper ONE_VARIANT = new NullThrowableMapper(1);

    public final int arity;

    public NullThrowableMapper(int n) {
        super(1);
        this.arity = n;
    }

    @Override
    public final Object invoke(Object it) {
        int i = this.arity;
        // Both variants only check that the argument is a Throwable and yield null
        if (i == 0) {
            // A null argument passes the cast and also yields null.
            Throwable throwable = (Throwable) it;
            return null;
        } else if (i == 1) {
            Throwable throwable = (Throwable) it;
            return null;
        } else {
            // An arity other than 0 or 1 fails here with NullPointerException on the first call,
            // not at construction.
            throw null;
        }
    }
}
