package app.executor;

/**
 * Supplies the executors requests run on; callers read them from DefaultExecutorSupplier.
 */
public interface ExecutorSupplier {
}
