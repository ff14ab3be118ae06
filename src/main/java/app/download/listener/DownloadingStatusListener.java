/*
 * Callback pair reporting that downloading finished or was cancelled, each passing the list of
 * affected progress records.
 */
package app.download.listener;

import app.download.model.MobileProgressModel;

import java.util.ArrayList;

public interface DownloadingStatusListener {

    void onDownloadingFinished(ArrayList<MobileProgressModel> progressModels);

    void onDownloadingCancelled(ArrayList<MobileProgressModel> progressModels);
}
