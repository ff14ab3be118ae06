/*
 * Gives each instance its own two worker pools and a main-thread executor, all built in the
 * instance initializer. Both pools share one factory that runs threads at background priority;
 * RequestTask casts the supplier to this class to reach mainExecutor.
 */
package app.executor;

import android.os.Process;

import java.util.concurrent.Executor;

/*
 * Default Executor Supplier - Supplies the various executors required.
 */
public class DefaultExecutorSupplier implements ExecutorSupplier {
  /**
   * Twice the processor count plus one; for example, 4 processors give a CPU pool of 9 threads.
   */
  public static final int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
  public final PriorityExecutor cpuExecutor;
  public final PriorityExecutor networkExecutor;
  public final Executor mainExecutor;

    {
        PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        cpuExecutor = new PriorityExecutor(poolSize, priorityThreadFactory);
        networkExecutor = new PriorityExecutor(2, priorityThreadFactory);
        mainExecutor = new MainThreadExecutor();
    }
}
