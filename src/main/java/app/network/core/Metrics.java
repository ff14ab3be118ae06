package app.network.core;

/**
 * Totals of the bytes received and the time spent on network calls.
 */
public final class Metrics {

    private static Metrics instance;

    public long bytes;
    public long millis;

    private Metrics() {
    }

    public static synchronized Metrics get() {
        if (instance == null) {
            instance = new Metrics();
        }
        return instance;
    }

    public synchronized void record(long bytes, long millis) {
        this.bytes += bytes;
        this.millis += millis;
    }
}
