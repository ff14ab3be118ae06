/*
 * Lazily creates one shared holder whose DefaultExecutorSupplier provides the network and main
 * executors that Request casts to and uses.
 */
package app.network.executor;

import app.executor.DefaultExecutorSupplier;
import app.executor.ExecutorSupplier;

/**
 * Holds the one executor supplier the requests run on.
 */
public final class ExecutorHolder {

    private static ExecutorHolder instance;

    public final ExecutorSupplier supplier;

    private ExecutorHolder() {
        supplier = new DefaultExecutorSupplier();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ExecutorHolder get() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }
}
