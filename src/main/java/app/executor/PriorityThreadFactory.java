/*
 * Makes threads that set their own OS priority to the value given at construction, then run their
 * task.
 */
package app.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} which constructs a priority thread.
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final int mThreadPriority;

    public PriorityThreadFactory(final int threadPriority){
        mThreadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                // The priority is set inside the new thread because Process.setThreadPriority acts
                // on the calling thread; a failure is swallowed so the task still runs.
                try {
                    Process.setThreadPriority(mThreadPriority);
                } catch (Throwable throwable) {
                }
                r.run();
            }
        };
        return new Thread(wrapper);
    }
}
