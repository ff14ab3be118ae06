/*
 * Plays a video whose URL comes in the launching intent's "Model" extra and lets the user download
 * it through the system DownloadManager or share it. onCreate inflates the binding, then
 * initMobileViews registers a completion receiver, sets the player source and wires the three
 * click targets, and a banner ad loads last. A download enqueues a request and keeps its id; when
 * MobileUtils.isMobileConnectionAvailable returns true it also records a MobileProgressModel in
 * the landing screen's shared list and the database, then opens the progress screen. The receiver
 * matches completion broadcasts against the stored id, marks the video downloaded and shares it if
 * the share button asked for it.
 */
package com.app.fb.downloader.videos.mobile_activities

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb
import com.video.fb.downloader.videos.R

import app.ui.binding.MobileStoryVideoViewerBinding
import app.ads.AdHelper
import app.download.model.MobileProgressModel
import app.common.mobile.MobileUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class MobileStoryVideoViewerActivity : AppCompatActivity(), View.OnClickListener {
    private val TAG = "VideoLog:"
    /**
     * Set in onCreate before initMobileViews runs, so every later method can read it.
     */
    private lateinit var mobileBinding: MobileStoryVideoViewerBinding;

    /**
     * Set only by the completion receiver, never cleared; it decides whether the download button
     * re-downloads and whether sharing can happen at once.
     */
    private var isDownloadedMobile = false
    /**
     * Holds a relative File built from the generated name. Its absolutePath, resolved against the
     * process working directory, is the subpath used for the download destination, the progress
     * record and the share lookup, so all three stay in step.
     */
    private var fileCurrentMobile: File? = null
    private var videoUrlMobile: String? = null;
    private var hasVideoUrlMobile = false;
    /**
     * Set by the share button and never reset, so once pressed, every later matching completion in
     * this screen also opens the share chooser.
     */
    private var isShareCallMobile = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileBinding = MobileStoryVideoViewerBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)
        // Must follow setContentView, since it reads views from the binding.
        initMobileViews();
        initMobileBannerAd();
    }

    private fun initMobileBannerAd() {
        AdHelper.loadMobileAdMobBanner(
            this,
            mobileBinding.smallBannerMain.bannerContainer
        )
    }

    private fun initMobileViews() {
        downloadManagerMobile =
            getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val onComplete = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Every DownloadManager completion in the system reaches this receiver; onReceive filters
        // by id. onDestroy unregisters it.
        registerReceiver(downloadDoneListener, onComplete)

        videoUrlMobile = intent.getStringExtra("Model")
        // With no extra the player gets no source, and any exception from setSource is swallowed.
        if (videoUrlMobile != null) {
            hasVideoUrlMobile = true;
            try {
                mobileBinding.playerView.setSource(videoUrlMobile!!)
            } catch (e: Exception) {
            }
        }
        mobileBinding.ivHeader.setOnClickListener(this)
        mobileBinding.downloadBtn.setOnClickListener(this)
        mobileBinding.shareBtn.setOnClickListener(this)
    }

    private lateinit var downloadManagerMobile: DownloadManager
    /**
     * Stays 0 until the first enqueue, and each later enqueue overwrites it.
     */
    private var downloadIdMobile = 0L

    private val downloadDoneListener: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            // A broadcast without the extra yields -1 here.
            val downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            Log.d(TAG, " downloadDoneListener")
            // Only the most recently enqueued download counts; an earlier one from this screen
            // that finishes after a second enqueue is ignored.
            if (downloadIdMobile == downloadID) {
                Toast.makeText(
                    this@MobileStoryVideoViewerActivity,
                    "Video is downloaded on your device.",
                    Toast.LENGTH_SHORT
                ).show()
                isDownloadedMobile = true;
                if (isShareCallMobile) {
                    shareThisVideo()
                }
            }
        }
    }

    /**
     * Request code 1 is the one onRequestPermissionsResult looks for.
     */
    private fun callForMobileStoragePermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Both permissions are requested together even when only one is missing.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                1
            )
        }
    }

    private fun downloadThisVideo() {
        // Any exception in this method, including a bad URL, is swallowed with no message to the
        // user.
        try {
            Log.d(TAG, "downloadMobileImg: $videoUrlMobile")
            // The date and the 24-hour time to the second, so downloads on other days or at other
            // times get other names.
            val sdf = SimpleDateFormat("yy-MM-dd-HH-mm-ss")
            // The name is "Fb-Video-" plus two-digit year, month, day, hour, minute and second
            // joined by hyphens, then ".mp4"; two downloads started in the same second build the
            // same name.
            val fileName = "Fb-Video-" + sdf.format(Date()) + ".mp4"
            fileCurrentMobile = File(fileName);
            val request: DownloadManager.Request =
                DownloadManager.Request(Uri.parse(videoUrlMobile))
                    .setTitle(fileName)
                    .setDescription("File is downloading.")
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    .setVisibleInDownloadsUi(true)
                    .apply {
                        // Lets the media scanner index the saved file once the download finishes.
                        allowScanningByMediaScanner()
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    }
                    .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        fileCurrentMobile!!.absolutePath
                    )

            // The id is stored before anything else so the receiver can match the completion
            // broadcast.
            downloadIdMobile =
                (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            // Clicks already run on the UI thread, so this shows the toast right away.
            runOnUiThread {
                Toast.makeText(this, "Download is started", Toast.LENGTH_SHORT).show()
            }
            // When this returns false the download still runs, but no progress record is kept and
            // the progress screen does not open.
            if (MobileUtils.isMobileConnectionAvailable(this)) {
                val root =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator
                val file = File(root)
                val model = MobileProgressModel()
                model.itemId = downloadIdMobile
                model.itemName = fileName
                // Downloads directory joined with the same subpath given to
                // setDestinationInExternalPublicDir.
                model.itemDestinationUrl = File(file, fileCurrentMobile!!.absolutePath).absolutePath
                model.itemOriginUrl = videoUrlMobile
                // Static list owned by MobileLandingActivity, shared with other screens.
                MobileLandingActivity.listMobileMain.add(model)
                saveItemToDb(model)
                moveToMobileProgressActivity()
            }
        } catch (ignored: Exception) {
        }
    }

    private fun moveToMobileProgressActivity() {
        startActivity(Intent(this, MobileProgressActivity::class.java))
    }

    /**
     * Runs on the calling thread; the two size queries only feed the logs around the insert.
     */
    private fun saveItemToDb(modelMobile: MobileProgressModel) {
        val appDeletedDao = MobileAppDeletedDb.getMobileDbInstance(this).appDeletedDao
        Log.d(TAG, "Size Before Add: " + appDeletedDao.getAllModels().size)
        appDeletedDao.insertSingleModel(modelMobile)
        Log.d(TAG, "saveItemToDb: Adding: " + modelMobile.itemDestinationUrl)
        Log.d(TAG, "Size After Add: " + appDeletedDao.getAllModels().size)
    }

    private fun shareThisVideo() {
        Log.d(TAG, "shareThisVideo: ")

        // Null until a download has been started in this activity instance, so sharing before that
        // does nothing.
        if (fileCurrentMobile != null) {
            val mainDirPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator
            val mainDirFile = File(mainDirPath)
            // Rebuilds the same path stored as itemDestinationUrl.
            val fileFinal = File(mainDirFile, fileCurrentMobile!!.absolutePath);
            var videoUri: Uri?

            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                // FileProvider throws when no configured provider for this authority covers the
                // file's path; the catch below then only logs.
                videoUri = FileProvider.getUriForFile(
                    this,
                    "com.video.fb.downloader.videos",
                    fileFinal
                );
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    videoUri
                );
                // A wildcard video type lets any app that accepts video appear in the chooser.
                shareIntent.type = "video/*"
                startActivity(Intent.createChooser(shareIntent, "Share Video Using"))
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(TAG, "shareThisVideo: ${e.localizedMessage}")
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivHeader -> {
                onBackPressed()
            }
            R.id.downloadBtn -> {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // A tap while a download is still running enqueues another one, because the
                    // flag changes only on completion.
                    if (!isDownloadedMobile) {
                        downloadThisVideo();
                    } else {
                        Toast.makeText(
                            this,
                            "Video is already downloaded on your device.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    callForMobileStoragePermissions()
                }
            }
            R.id.shareBtn -> {
                // Sharing works right away only for a finished download. Otherwise this starts a
                // download, shared when it completes.
                isShareCallMobile = true
                // Once the download has finished, sharing needs no permission check.
                if (isDownloadedMobile) {
                    shareThisVideo();
                } else if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    downloadThisVideo();
                } else {
                    callForMobileStoragePermissions()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // Only the first result, read access, is checked; a grant starts a download whether
            // the download or the share button asked, and a pending share flag makes it share on
            // completion.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadThisVideo()
            }
        }
    }

    override fun onDestroy() {
        try {
            // The player may be null when none is attached; errors while stopping are ignored so
            // the receiver still gets unregistered.
            mobileBinding.playerView.player?.stop(false)
        } catch (e: Exception) {
        }

        try {
            // Guarded, because unregistering a receiver that is not registered throws.
            unregisterReceiver(downloadDoneListener)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onPause() {
        try {
            // Pauses playback whenever the screen leaves the foreground, without releasing the
            // player.
            mobileBinding.playerView.player?.setPlayWhenReady(false)
        } catch (e: Exception) {
        }
        super.onPause()
    }
}
