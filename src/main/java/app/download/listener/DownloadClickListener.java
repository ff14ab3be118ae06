/*
 * Single no-argument callback that implementers receive when a download action is triggered.
 */
package app.download.listener;

public interface DownloadClickListener {

    void onDownloadClicked();
}
