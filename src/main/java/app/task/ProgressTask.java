/*
 * Carries one progress snapshot so it can be handed to an executor and reported on whichever
 * thread runs it.
 */
package app.task;

import app.listener.ProgressListener;

/**
* Passes progress on to a listener.
*/
public final class ProgressTask implements Runnable {
  public final ProgressListener listener;
  public final long bytesDone;
  public final long bytesTotal;
  public final long intervalMillis;
  public final boolean finished;

  public ProgressTask(ProgressListener listener,
                      long bytesDone,
                      long bytesTotal,
                      long intervalMillis,
                      boolean finished) {
    this.listener = listener;
    this.bytesDone = bytesDone;
    this.bytesTotal = bytesTotal;
    this.intervalMillis = intervalMillis;
    this.finished = finished;
  }

  @Override
  public void run() {
    // A null listener makes the task a no-op instead of throwing.
    if (listener != null) {
      listener.onProgress(bytesDone, bytesTotal, intervalMillis, finished);
    }
  }
}
