/*
 * Runs RequestTasks on a fixed pool whose waiting queue is ordered by each task's priority and
 * then by its sequence number. submit wraps the task in a PriorityFuture, and the
 * PriorityBlockingQueue uses PriorityFuture.compareTo to choose the next task whenever a thread is
 * free.
 */
package app.executor;

import app.network.core.Priority;
import app.request.RequestTask;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Priority Executor - executes priority tasks first.
 * Submitted tasks are wrapped in {@link PriorityFuture}, whose ordering decides
 * which queued task runs next.
 */
public class PriorityExecutor extends ThreadPoolExecutor {

    public PriorityExecutor(int poolSize, ThreadFactory threadFactory) {
        // Core and maximum size are equal and the queue is unbounded, so the pool never grows past
        // poolSize; extra tasks wait in priority order.
        super(poolSize, poolSize,
                0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue(), threadFactory);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // The cast means only RequestTask instances may be submitted; any other Runnable throws
        // ClassCastException here.
        PriorityFuture priorityFuture =
                new PriorityFuture((RequestTask) runnable);
        execute(priorityFuture);
        return priorityFuture;
    }

    public static final class PriorityFuture extends FutureTask<RequestTask>
            implements Comparable<PriorityFuture> {

        public final RequestTask request;

        public PriorityFuture(RequestTask requestTask) {
            // The future's result is always null; it exists only to carry the task and its
            // ordering.
            super(requestTask, null);
            this.request = requestTask;
        }

        @Override
        public int compareTo(PriorityFuture other) {

            int result;

            Priority p1 = request.priority;
            Priority p2 = other.request.priority;

            // high priority request get executes first
            if (p1 == p2) {
                // Equal priorities fall back to sequence, so the lower sequence runs first, which
                // keeps submission order within one priority.
                result = request.sequence - other.request.sequence;
            } else {
                // A higher ordinal gives a negative result and so sorts first; for example,
                // ordinals 2 against 0 give 0 - 2 = -2.
                result = p2.ordinal() - p1.ordinal();
            }

            return result;
        }
    }
}
