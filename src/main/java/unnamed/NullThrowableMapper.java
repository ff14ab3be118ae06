package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullThrowableMapper extends Lambda implements Function1 {
    public static final NullThrowableMapper ZERO_VARIANT = new NullThrowableMapper(0);
    public static final NullThrowableMapper ONE_VARIANT = new NullThrowableMapper(1);

    public final int variant;

    public NullThrowableMapper(int variant) {
        super(1);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object it) {
        // Both variants only check that the argument is a Throwable and yield null
        if (variant == 0) {
            // A null argument passes the cast and also yields null.
            Throwable throwable = (Throwable) it;
            return null;
        } else if (variant == 1) {
            Throwable throwable = (Throwable) it;
            return null;
        } else {
            // A variant other than 0 or 1 fails here with NullPointerException on the first call,
            // not at construction.
            throw null;
        }
    }
}
