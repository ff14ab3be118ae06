/*
 * Shows a list of running downloads and, for each bound row, launches a coroutine that keeps
 * querying the system DownloadManager by the item's id and writes percent and size text into that
 * row. The item list is the caller's own ArrayList, held by reference, so every removal here also
 * changes it, and the listener is handed that same list after a finish or cancel. onBindViewHolder
 * owns the loops: it cancels the row's previous job before starting a new one. Finished, cancelled
 * and failed-to-read items are removed on the main thread and followed by notifyDataSetChanged,
 * which rebinds every row and so relaunches every remaining loop.
 */
package app.mobile.adapters

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.listener.DownloadingStatusListener
import app.download.model.MobileProgressModel
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar
import com.video.fb.downloader.videos.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.math.pow

/**
 * Lists in-progress downloads, keeps one polling loop per bound row for its available item, and
 * drops items from the list when they finish, fail or are cancelled.
 */
class MobileDownloadingAdapter(
    mContext: Context,
    list: ArrayList<MobileProgressModel>,
    private val mobileDownloadingInterface: DownloadingStatusListener
) : RecyclerView.Adapter<MobileDownloadingAdapter.MobileDownloadingViewHolder>() {

    val TAG = "MobileDownloadingLog:"
    val mContextMobile = mContext
    val listProgressMobile = list
    /**
     * The non-null cast throws during construction if the service is missing, so the field starts
     * non-null; the later !! and ?. differ only if the field is reassigned.
     */
    var managerMobile: DownloadManager? = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager


    /**
     * Loops while modelMobile.isItemDownloading is true and the row is not bound again. Only the
     * success branch clears the flag, and an exception also ends the loop.
     */
    private fun setMobileDownloadProgressToItems(
        holder: MobileDownloadingViewHolder,
        downloadProgressBarMobile: RoundedHorizontalProgressBar,
        mainTextViewMobile: TextView,
        modelMobile: MobileProgressModel
    ): Job {
        // Kept outside the coroutine so the main-thread blocks below read whatever value the loop
        // last computed.
        var downloadingProgressValue = 0
        // Polls the download manager off the main thread until the download completes
        return GlobalScope.launch {
            // Declared outside the try so the catch can close whichever cursor was opened before a
            // failure.
            var cursor: Cursor? = null
            var cursorError: Cursor? = null
            try {
                modelMobile.isItemDownloading = true
                // The body has no suspension point, so a cancel() from onBindViewHolder takes
                // effect only when isActive is checked here at the start of a pass, and the loop
                // then ends normally without going through the catch. Cancelling leaves
                // isItemDownloading set to true.
                while (isActive && modelMobile.isItemDownloading) {

                    var q = DownloadManager.Query()

                    // q2 reads the status of this same download, whatever it is.
                    val q2 = DownloadManager.Query()

                    q.setFilterById(modelMobile.itemId)
                    q2.setFilterById(modelMobile.itemId)
                    q2.setFilterByStatus(1023)
                    cursor = managerMobile!!.query(q)
                    // The result of moveToFirst is ignored; if the manager has no row for the id,
                    // the getLong below throws and the outer catch removes the item.
                    cursor.moveToFirst()
                    cursorError = managerMobile!!.query(q2)
                    cursorError.moveToFirst()

                    val bytes_downloaded =
                        cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))

                    val bytes_total =
                        cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))


                    // Byte counts are read as Long, so files over 2 GB and the product with 100
                    // don't overflow. For example, 5,242,880 of 10,485,760 bytes gives 50. A total
                    // of zero throws, which goes to the outer catch.
                    downloadingProgressValue =
                        ((bytes_downloaded * 100L) / bytes_total).toInt()
                    (mContextMobile as Activity).runOnUiThread {
                        try {
                            modelMobile.itemProgress = downloadingProgressValue

                            calForMobileSizeCalculation(holder, bytes_downloaded, bytes_total)

                            mainTextViewMobile.text = "Downloading $downloadingProgressValue %"
                            downloadProgressBarMobile.progress = downloadingProgressValue
                        } catch (e: Exception) {
                        }
                    }
                    // Success is read from the unfiltered cursor. Clearing the flag ends the loop
                    // once this pass finishes, while the removal and the listener call run later
                    // on the main thread.
                    if (cursor.getInt(
                            cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        ) == DownloadManager.STATUS_SUCCESSFUL
                    ) {
                        modelMobile.isItemDownloading = false
                        // finish the thread

                        (mContextMobile as Activity).runOnUiThread {
                            Log.d(TAG, " Successful Part1: $downloadingProgressValue")
                            modelMobile.isItemAvailable = false
                            // Removal works by equality on the shared list; notifyDataSetChanged
                            // then rebinds the remaining rows, which cancels and relaunches their
                            // loops.
                            listProgressMobile.remove(modelMobile)
                            notifyDataSetChanged()
                            mobileDownloadingInterface.onDownloadingFinished(listProgressMobile)
                        }
                    }



                    // Reading a column needs a row, so the status switch runs only when the
                    // filtered query matched.
                    if (cursorError.count > 0) {
                        val status =
                            cursorError.getInt(
                                cursorError.getColumnIndex(DownloadManager.COLUMN_STATUS)
                            )
                        when (status) {
                            DownloadManager.STATUS_FAILED -> Log.d(TAG, " STATUS_FAILED")
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                Log.d(TAG, " STATUS_SUCCESSFUL: $downloadingProgressValue")

                                (mContextMobile as Activity).runOnUiThread {
                                    notifyDataSetChanged()
                                    mobileDownloadingInterface.onDownloadingCancelled(listProgressMobile)
                                }
                            }
                            DownloadManager.STATUS_PENDING -> Log.d(TAG, " STATUS_PENDING")
                            DownloadManager.STATUS_PAUSED -> Log.d(TAG, " STATUS_PAUSED")
                            DownloadManager.ERROR_TOO_MANY_REDIRECTS -> Log.d(
                                TAG,
                                " ERROR_TOO_MANY_REDIRECTS"
                            )
                            DownloadManager.ERROR_UNKNOWN -> Log.d(TAG, " ERROR_UNKNOWN")
                            DownloadManager.ERROR_FILE_ERROR -> Log.d(TAG, " ERROR_FILE_ERROR")

                        }

                    }
                    // Fresh cursors are opened on every pass, so both are closed before the next
                    // query.
                    cursorError.close()
                    cursor.close()
                }
            } catch (e: Exception) {
                // Any exception in a pass ends here, such as reading an empty cursor, a zero total
                // or a failed query. The item is then dropped without calling the listener.
                cursorError?.close()
                cursor?.close()
                Log.d(TAG, "Exc: ${e.localizedMessage}")
                (mContextMobile as Activity).runOnUiThread {
                    modelMobile.isItemAvailable = false
                    listProgressMobile.remove(modelMobile)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Uses base-1024 groups, for example 1536 gives "1.5 kB". Zero or negative input returns "0"
     * without a unit, which also keeps log10 away from zero. Sizes stay below 1024 TB, so the unit
     * index stays within the array.
     */
    fun humanMobileSizeReadable(bytes: Long): String {
        if (bytes <= 0) return "0"
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        // toInt truncates, so 1023 bytes gives about 0.9999 and stays in bytes as "1,023 B", while
        // 1024 gives exactly 1 and "1 kB".
        val digitGroups = (Math.log10(bytes.toDouble()) / Math.log10(1024.0)).toInt()
        // The pattern keeps at most one decimal and drops a trailing zero, so 10,485,760 bytes
        // gives "10 MB"; grouping and decimal marks follow the default locale.
        return DecimalFormat("#,##0.#").format(
            bytes / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }

    /**
     * Runs on the main thread from the polling loop and sets the row's "downloaded / total" text,
     * for example "5 MB / 10 MB"; errors are printed and the text is left as it was.
     */
    fun calForMobileSizeCalculation(
        holder: MobileDownloadingViewHolder,
        bytes_downloaded: Long,
        bytes_total: Long
    ) {


        try {
            val downBytes = humanMobileSizeReadable(bytes_downloaded)
            val totalBytes = humanMobileSizeReadable(bytes_total)
            Log.d(TAG, "Total Bytes: $totalBytes")
            Log.d(TAG, "Down Bytes: $downBytes")
            holder.tvSizeProgress.text = "$downBytes / $totalBytes"

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts the shared list, so the count changes as soon as an item is removed here or by the
     * caller.
     */
    override fun getItemCount(): Int {
        return listProgressMobile.size
    }

    override fun onBindViewHolder(holder: MobileDownloadingViewHolder, position: Int) {
        try {
            val model = listProgressMobile[position]
            holder.tvVideoName.text = model.itemName


            // setOnClickListener replaces the listener from an earlier bind, so a click always
            // acts on the model bound last to this row.
            holder.ivCancel.setOnClickListener {
                try {
                    managerMobile?.let {
                        model.isItemAvailable = false
                        // remove cancels the system download; the list removal and the listener
                        // call happen here directly, and the row's polling loop, if still running,
                        // then finds no row for the id and ends in its catch.
                        managerMobile!!.remove(model.itemId)
                        listProgressMobile.remove(model)
                        notifyDataSetChanged()
                        mobileDownloadingInterface.onDownloadingCancelled(listProgressMobile)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d(TAG, "Exception: ${e.localizedMessage}")
                }
            }

            // Polling starts only for items still marked available. A rebound row stops the loop
            // of the item it showed before, so each row has one loop, for the item it shows.
            holder.pollingJob?.cancel()
            if (model.isItemAvailable) {
                holder.pollingJob = setMobileDownloadProgressToItems(
                    holder,
                    holder.monitorProgressBar,
                    holder.tvProgress,
                    model
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MobileDownloadingViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the layout's own layout params are applied.
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_item_mobile_downloading,
            parent,
            false
        )
        return MobileDownloadingViewHolder(itemView)
    }


    inner class MobileDownloadingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvVideoName: TextView = itemView.findViewById(R.id.tvVideoName)
        var monitorProgressBar: RoundedHorizontalProgressBar =
            itemView.findViewById(R.id.monitorProgressBar)
        var tvProgress: TextView = itemView.findViewById(R.id.tvProgress)
        var ivCancel: ImageView = itemView.findViewById(R.id.ivCancel)
        var tvSizeProgress: TextView = itemView.findViewById(R.id.tvSizeProgress)
        /**
         * Set by onBindViewHolder and cancelled at the next bind of this holder; stays null until
         * an available item is first bound here.
         */
        var pollingJob: Job? = null
    }


}
