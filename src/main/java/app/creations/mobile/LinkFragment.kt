/*
 * Turns a pasted page link into a file download. A click on the download card checks storage
 * permissions, and checkMobileLink then checks the text and the connection. fetchMobileLink parses
 * the page on a worker thread and leaves the media address in urlMobile and the media kind in
 * isVideoItemMobile. startMobileDownload then hands that address to DownloadManager on a second
 * thread. enqueueMobileDownload stores the returned id in downloadIdMobile, which the completion
 * receiver compares against. It also adds a progress record to the shared list and the database,
 * then opens the progress screen. The binding and both managers are set up in onCreateView, before
 * any click can arrive.
 */
package app.creations.mobile

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.ClipboardManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.mobile.MobileUtils
import app.download.model.MobileProgressModel
import app.ui.binding.MobileLinkDownloadBinding
import com.app.fb.downloader.videos.mobile_activities.MobileLandingActivity
import com.app.fb.downloader.videos.mobile_activities.MobileProgressActivity
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb
import com.video.fb.downloader.videos.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.jsoup.Jsoup

/**
 * Acts as its own click listener for the three cards; the completion receiver registered in
 * initMobileViews is removed in onDestroy.
 */
class LinkFragment : Fragment(), View.OnClickListener {

    private lateinit var mobileBinding: MobileLinkDownloadBinding
    /**
     * Written by the fetch worker thread and read by startMobileDownload. It is null after a
     * failed fetch, so the !! there throws inside its try, and nothing is enqueued.
     */
    private var urlMobile: String? = null
    /**
     * The android.text variant, whose hasText and text read the primary clip as text.
     */
    private var clipboardManagerMobile: ClipboardManager? = null

    private var downloadManagerMobile: DownloadManager? = null
    private val TAG = "FbDownLog:"
    /**
     * Holds only the id of the latest enqueue and is 0 before any. Each new download overwrites
     * it, so the receiver reacts only to the most recent one.
     */
    private var downloadIdMobile = 0L
    /**
     * true gives the .mp4 name and false the .png name in startMobileDownload; the fetch thread
     * sets it on every successful parse.
     */
    private var isVideoItemMobile = true

    /**
     * Asks only when at least one of the two permissions is missing; when both are held it does
     * nothing.
     */
    private fun callForStoragePermissions() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 1 is the one onRequestPermissionsResult checks. Asked through the
            // fragment, so that the result comes back to this fragment.
            requestPermissions(
                arrayOf(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1
            )
        }
    }


    /**
     * Reads mobileBinding, so it must run after the inflate in onCreateView.
     */
    private fun initMobileViews() {

        //ClipBoard
        clipboardManagerMobile =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        //initialize ClickListeners
        mobileBinding.run {
            ivCleareEt.setOnClickListener(this@LinkFragment)
            cvDownload.setOnClickListener(this@LinkFragment)
            cvAppOpening.setOnClickListener(this@LinkFragment)
        }

        //initialize Download Manager
        downloadManagerMobile =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        //Initialize Download receiver for Completing Downloads
        val downloadIntentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Registered on the host activity with a filter for completed downloads; matching against
        // this fragment's own download happens by id in the receiver.
        requireActivity().registerReceiver(downloadMobileListener, downloadIntentFilter)


    }

    /**
     * Runs three checks in order: non-blank text, then the link pattern on the trimmed text, then
     * connectivity. The fetch starts only when all three pass, and each failure has its own toast.
     * For example, "   " trims to length 0 and gives the enter-a-link toast.
     */
    private fun checkMobileLink() {

        Log.d(TAG, " checkMobileLink")
        val myLink = mobileBinding.etSearch.text.toString()
        if (myLink.trim().length > 0) {
            if (MobileUtils.isValidateMobileFbUrl(myLink.trim())) {

                if (MobileUtils.isMobileConnectionAvailable(requireContext())) {
                    fetchMobileLink(myLink.trim())
                } else {
                    Toast.makeText(
                        requireContext(),
                        "Active internet connection is required for downloading video.",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } else {
                Toast.makeText(
                    requireContext(), "Url is not valid Fb url", Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            Toast.makeText(
                requireContext(),
                "Please enter valid link to download video",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Called on the worker thread from startMobileDownload. The id that enqueue returns ties
     * together the receiver, the progress record and the database row.
     */
    private fun enqueueMobileDownload(url: String, fileName: String) {

        //Init file
        Log.d(TAG, " enqueueMobileDownload :started $url")
        // Only its absolutePath is used. It serves as the subpath under the public Downloads
        // folder both in the request and in outputFile below, so both places name the same file.
        val file = File(fileName)
        //Making a Request to Download
        val downloadUri = Uri.parse(url)
        val downloadRequest = DownloadManager.Request(downloadUri)
        downloadRequest.setTitle(fileName)
        downloadRequest.setDescription("Item is downloading.")
        downloadRequest.setAllowedOverMetered(true)
        downloadRequest.setAllowedOverRoaming(true)
        // Limits the download to mobile or Wi-Fi networks.
        downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
        downloadRequest.setVisibleInDownloadsUi(true)
        downloadRequest.allowScanningByMediaScanner()
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        downloadRequest.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            file.absolutePath
        )
        //Enqueue the download
        val downloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Stored before the record is built, so progressModel.itemId and the receiver's comparison
        // use the same id.
        downloadIdMobile = downloadManager.enqueue(downloadRequest)

        requireActivity().runOnUiThread {
            Toast.makeText(
                requireContext(),
                "Your item downloading is started",
                Toast.LENGTH_SHORT
            ).show()
        }

        mobileBinding.mkloader.visibility = View.GONE
        mobileBinding.cvDownload.isEnabled = true
        // The record, the list entry and the switch to the progress screen happen only if the
        // connection is still up when the enqueue returns. Otherwise the download proceeds with no
        // record.
        if (MobileUtils.isMobileConnectionAvailable(requireContext())) {
            val externalPublicDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val outputFilePath = externalPublicDir.absolutePath + File.separator
            // Rebuilds the same path the request was given: the Downloads directory, a separator,
            // then file.absolutePath.
            val outputFile = File(File(outputFilePath), file.absolutePath)

            val progressModel = MobileProgressModel()
            progressModel.itemId = downloadIdMobile
            progressModel.itemName = fileName
            progressModel.itemDestinationUrl = outputFile.absolutePath
            progressModel.itemOriginUrl = url
            // listMobileMain is reached through the class, so every screen that reads it sees this
            // entry.
            MobileLandingActivity.listMobileMain.add(progressModel)
            requireActivity().runOnUiThread {
                mobileBinding.etSearch.setText("")
            }
            // The row is written before the progress screen opens, and both happen on this worker
            // thread.
            saveItemToDb(progressModel)
            moveToMobileProgressActivity()
        }

    }

    /**
     * The yy-MM-dd-HH-mm-ss pattern gives six two-digit fields, so names are unique only to the
     * second. Two downloads started within the same second get the same name.
     */
    private fun startMobileDownload() {

        //Name Setting
        val date = SimpleDateFormat("yy-MM-dd-HH-mm-ss").format(Date())
        val myItemName = if (isVideoItemMobile) "Fb-Video-$date.mp4" else "Fb-Img-$date.png"
        Log.d(TAG, " startMobileDownload start : $urlMobile")
        // Any exception while enqueuing ends in the catch, including the null urlMobile left by a
        // failed fetch. The catch hides the loader, re-enables the button and logs the message.
        val thread = Thread(Runnable {
            try {
                enqueueMobileDownload(urlMobile!!, myItemName)
            } catch (t: Exception) {
                // Wrapped on its own so that an error while touching the views cannot escape the
                // thread.
                try {
                    mobileBinding.mkloader.visibility = View.GONE
                    mobileBinding.cvDownload.isEnabled = true
                } catch (e: Exception) {

                }
                Log.d(TAG, " startMobileDownload failed 1 : " + t.localizedMessage)

            }

        })
        thread.start()

    }

    private fun moveToMobileProgressActivity() {
        startActivity(Intent(requireContext(), MobileProgressActivity::class.java))
    }


    /**
     * Reads the whole model list before and after the insert only to log the two counts.
     */
    private fun saveItemToDb(progressModel: MobileProgressModel?) {
        val appDeletedDao =
            MobileAppDeletedDb.getMobileDbInstance(requireContext()).appDeletedDao

        Log.d(TAG, "Size Before Add: " + appDeletedDao.allModels.size)

        appDeletedDao.insertSingleModel(progressModel)
        Log.d(TAG, "saveItemToDb: Adding: " + progressModel?.itemDestinationUrl)

        Log.d(TAG, "Size After Add: " + appDeletedDao.allModels.size)
    }

    /**
     * Shows the loader and disables the download card. The worker's posted reset undoes both
     * whether the fetch succeeds or fails.
     */
    fun fetchMobileLink(link: String) {

        Log.d(TAG, " fetchMobileLink: $link")

        //Jsoup
        mobileBinding.mkloader.visibility = View.VISIBLE
        mobileBinding.cvDownload.isEnabled = false
        // Jsoup's get blocks on the network, so the fetch and parse run on a new thread rather
        // than the main thread.
        val thread = Thread(Runnable {

            // Each builder stays empty until the first matching meta tag's content is appended.
            val videoUrlNew = StringBuilder()
            val imgUrlNew = StringBuilder()
            try {
                val connection = Jsoup.connect(link.trim())
                connection.userAgent(
                    "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30"
                )
                val doc = connection.get()
                for (el in doc.select("script")) {
                    el.remove()
                }
                val myVideosEle = doc.select("meta[property=og:video]")
                val myImgEle = doc.select("meta[property=og:image]")
                // Only the first non-empty og:image content is kept, so two tags don't give one
                // joined address.
                if (!myImgEle.isEmpty()) {
                    for (e in myImgEle) {
                        val mUrl = e.attr("content")
                        if (imgUrlNew.isEmpty()) imgUrlNew.append(mUrl)
                    }
                    Log.d(TAG, "Image Url : $imgUrlNew\n")
                }
                // A video tag wins over an image tag, and isVideoItemMobile then picks the .mp4 or
                // .png name in startMobileDownload.
                if (!myVideosEle.isEmpty()) {
                    // Set again on every fetch that finds a video tag, since a previous image
                    // fetch may have left it false.
                    isVideoItemMobile = true
                    for (e in myVideosEle) {
                        val mUrl = e.attr("content")
                        if (videoUrlNew.isEmpty()) videoUrlNew.append(mUrl)
                    }
                    Log.d(TAG, "Video Url : $videoUrlNew\n")

                    //Trimmed
                    urlMobile = videoUrlNew.trim { it <= ' ' }.toString()

                } else {
                    Log.d(TAG, " Link video is empty: " + myVideosEle.size)
                    // Falls back to the image address. If the page has neither tag, urlMobile
                    // becomes an empty string, not null.
                    isVideoItemMobile = false

                    //Trimmed
                    urlMobile = imgUrlNew.trim { it <= ' ' }.toString()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // A failed fetch, or a link Jsoup can't read such as one without a scheme, leaves
                // no link, so the previous fetch's link is not downloaded again.
                urlMobile = null
            }
            // The reset and the next step are posted separately. The main thread runs them in
            // order, so the fields are reset before startMobileDownload starts. Once the user
            // has left the screen there is no activity, and nothing is posted.
            activity?.runOnUiThread {
                try {
                    mobileBinding.mkloader.visibility = View.GONE
                    mobileBinding.cvDownload.isEnabled = true
                    mobileBinding.etSearch.setText("")
                } catch (t: Exception) {

                }
            }
            activity?.runOnUiThread {
                try {
                    // Pauses the main thread for one millisecond before the download thread is
                    // started.
                    Thread.sleep(1)
                } catch (t: Exception) {

                }
                startMobileDownload()
            }
        })
        thread.start()

    }

    /**
     * Compares the broadcast's id with the latest enqueued id. A broadcast without the extra reads
     * as -1 and is compared like any other id.
     */
    private val downloadMobileListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val downloadId = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            Log.d(TAG, " downloadDoneListener")
            if (downloadIdMobile == downloadId) {
                Toast.makeText(
                    requireContext(),
                    "Video is downloaded on your device.",
                    Toast.LENGTH_SHORT
                ).show()

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated first because initMobileViews reads the binding.
        mobileBinding = MobileLinkDownloadBinding.inflate(inflater, container, false)
        initMobileViews()
        return mobileBinding.root
    }

    override fun onDestroy() {
        try {
            // A fragment's context is its host activity, the same object the receiver was
            // registered on. The empty catch absorbs an error such as the receiver not being
            // registered.
            requireContext().unregisterReceiver(downloadMobileListener)

        } catch (t: Exception) {

        }

        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Pastes from the clipboard. Text goes into the field only if it passes the same link
            // check used before fetching. Empty clipboard text gets its own toast, and a clipboard
            // with no text does nothing.
            R.id.ivCleareEt -> {
                try {
                    if (clipboardManagerMobile != null) {
                        if (clipboardManagerMobile!!.hasText()) {
                            val text = clipboardManagerMobile!!.text
                            if (text.isNotEmpty()) {
                                val pastedText = clipboardManagerMobile!!.text
                                if (MobileUtils.isValidateMobileFbUrl(pastedText.toString().trim())) {
                                    mobileBinding.etSearch.setText(pastedText.toString())
                                    Toast.makeText(
                                        requireContext(), "Pasted from clipboard", Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        requireContext(),
                                        "Url is not a valid Facebook Url.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                Toast.makeText(
                                    requireContext(), "Clipboard is empty.", Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Both storage permissions are needed before the link is checked. Otherwise the
            // request goes out, and onRequestPermissionsResult carries on with checkMobileLink.
            R.id.cvDownload -> {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    checkMobileLink()
                } else {
                    callForStoragePermissions()
                }
            }
            R.id.cvAppOpening -> {
                // Asks the utility to open another installed app by its package name.
                MobileUtils.openMobileSpecificApp(
                    requireContext(),
                    "com.facebook.katana"
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is read, which is READ_EXTERNAL_STORAGE in the order the request
        // array uses.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkMobileLink()
        }

    }

    override fun onResume() {
        // Only logs; no state is restored on resume.
        super.onResume()
        Log.d(TAG, "onResume: Link Fragment")

    }


}
