package app.listener;

/**
 * Receives the progress of a transfer.
 */
public interface ProgressListener {

    void onProgress(long bytesDone, long bytesTotal, long intervalMillis, boolean finished);
}
