/*
 * Displays a story image from a URL, lets the user download it through the system DownloadManager,
 * and shares the downloaded copy. initMobileViews registers a completion receiver and loads the
 * image with Glide. onClick routes the download and share buttons through storage-permission
 * checks. downloadMobileImg enqueues the request and remembers its id and file name. When a
 * connection is reported, it also records a MobileProgressModel in MobileLandingActivity's list
 * and the database, then opens MobileProgressActivity. The receiver matches the completion
 * broadcast to the remembered id, marks the image downloaded, and shares it if a share was asked
 * for.
 */
package com.app.fb.downloader.videos.mobile_activities

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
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
import app.ads.AdHelper
import app.ui.binding.MobileStoryImageViewerBinding
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb
import app.download.model.MobileProgressModel
import app.common.mobile.MobileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.video.fb.downloader.videos.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class MobileStoryImageViewerActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var mobileBinding: MobileStoryImageViewerBinding
    private var imageUrlMobile: String? = null
    private lateinit var downloadManagerMobile: DownloadManager
    /**
     * Holds the id returned by enqueue for the latest download. The receiver compares broadcasts
     * against it, so each new download replaces the one being tracked.
     */
    private var downloadMobileId: Long = 0
    /**
     * A relative File that holds only the generated name. Its absolutePath is used as the
     * Downloads subpath both when downloading and when sharing.
     */
    private var fileCurrentMobile: File? = null
    /**
     * Set only by the completion receiver. After that, the download button only toasts, and the
     * share button shares at once.
     */
    private var isMobileDownloaded = false
    private var hasImageUrlMobile = false
    /**
     * Never reset once set, so after any share tap every later matching completion also opens the
     * share chooser.
     */
    private var isMobileShareCall = false
    private val TAG = "ImgLog:"

    /**
     * @desc:Call For Storage Permissions
     */
    private fun callForStoragePermissions() {
        // Checks both permissions and asks for both together under request code 1, which
        // onRequestPermissionsResult matches. If both are already held, nothing happens.
        val readPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val writePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
    }

    private fun downloadMobileImg() {
        Log.d(TAG, "downloadMobileImg: $imageUrlMobile")
        // The date and the 24-hour time to the second, so downloads on other days or at other
        // times get other names.
        val date = SimpleDateFormat("yy-MM-dd-HH-mm-ss").format(Date())
        // A name is Fb-Img- plus the 17-character stamp plus .jpg, so two downloads within the
        // same second get the same name.
        var name = "Fb-Img-$date.jpg"

        // The absolutePath of this relative File resolves against the process working directory.
        // That whole string becomes the subpath under the public Downloads folder.
        fileCurrentMobile = File(name)
        val uri = Uri.parse(imageUrlMobile)
        val request = DownloadManager.Request(uri)
        request.apply {
            setTitle(name)
            setDescription("File is downloading.")
            setAllowedOverMetered(true)
            setAllowedOverRoaming(true)
            // Both Wi-Fi and mobile networks are allowed, in line with the metered and roaming
            // settings above.
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            setVisibleInDownloadsUi(true)
            allowScanningByMediaScanner()
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fileCurrentMobile!!.absolutePath
            )
        }
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns at once. The transfer runs in the system service and ends with the
        // ACTION_DOWNLOAD_COMPLETE broadcast that downloadDoneListener catches.
        downloadMobileId = downloadManager.enqueue(request)
        // Click handlers and the permission callback already run on the UI thread, so the toast
        // shows right after the enqueue.
        this@MobileStoryImageViewerActivity.runOnUiThread {
            Toast.makeText(this, "Download is started", Toast.LENGTH_SHORT).show()
        }
        // The download is enqueued either way. Only with a connection is it also tracked in the
        // list and the database, and the progress screen opened.
        if (MobileUtils.isMobileConnectionAvailable(this)) {

            val root =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator
            val dir = File(root)
            // Rebuilds the final path the same way shareThisImg does, so the stored destination
            // and the shared file agree.
            val file = File(dir, fileCurrentMobile!!.absolutePath)

            val progressModel = MobileProgressModel().apply {
                itemId = downloadMobileId
                itemName = name
                itemDestinationUrl = file.absolutePath
                itemOriginUrl = imageUrlMobile
            }
            // The same model goes into this static list and into the database below, so both hold
            // an entry for this download id.
            MobileLandingActivity.listMobileMain.add(
                progressModel
            )
            saveItemToDb(progressModel)
            // Opens the progress screen on top of this one. This activity stays in the back stack
            // with its receiver still registered, so a pending share can still happen.
            moveToMobileProgressActivity()
        }
    }

    /**
     * Broadcast Receivers
     */
    private val downloadDoneListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Falls back to -1 when the broadcast carries no download id.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            Log.d(TAG, " downloadDoneListener")
            // Completions of earlier downloads started from this screen are ignored, because only
            // the latest enqueued id counts.
            if (downloadMobileId == id) {
                Toast.makeText(
                    this@MobileStoryImageViewerActivity,
                    "Image is downloaded on your device.",
                    Toast.LENGTH_SHORT
                ).show()
                isMobileDownloaded = true
                // Completes a share that was requested before the file existed.
                if (isMobileShareCall)
                    shareThisImg()
            }
        }
    }

    /**
     * Init Ads
     */
    private fun initMobileBannerAd() {
        AdHelper.loadMobileAdMobBanner(this, mobileBinding.smallBannerMain.bannerContainer)
    }

    /**
     * Init Views
     */
    private fun initMobileViews() {
        downloadManagerMobile = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Registered here and unregistered in onDestroy, so completions are heard for the whole
        // life of the activity, even while the progress screen is in front.
        this.registerReceiver(
            downloadDoneListener,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
        // The URL arrives as a plain string under the "Model" key. When it is absent, Glide loads
        // nothing.
        imageUrlMobile = intent.getStringExtra("Model")
        imageUrlMobile?.let {
            hasImageUrlMobile = true
            Glide
                .with(this)
                .load(it)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d(TAG, "onLoadFailed: ")
                        mobileBinding.spinLoader.visibility = View.GONE
                        // Returning false lets Glide go on to handle the failure on the target
                        // itself, so this listener only hides the spinner.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d(TAG, "onResourceReady: ")
                        mobileBinding.spinLoader.visibility = View.GONE
                        // Returning false lets Glide put the drawable into imageView as usual.
                        return false
                    }
                })
                .into(mobileBinding.imageView)
        }

        mobileBinding.ivHeader.setOnClickListener(this)
        mobileBinding.downloadBtn.setOnClickListener(this)
        mobileBinding.shareBtn.setOnClickListener(this)
    }

    /**
     * Move To Progress Activity
     */
    private fun moveToMobileProgressActivity() {
        startActivity(Intent(this, MobileProgressActivity::class.java))
    }

    /**
     * Gets the DAO through MobileAppDeletedDb.getMobileDbInstance and inserts on the calling
     * thread. The two size logs show the row count before and after the insert.
     */
    private fun saveItemToDb(progressModel: MobileProgressModel) {
        val mobileAppDb = MobileAppDeletedDb.getMobileDbInstance(this)
        val progressDao = mobileAppDb.appDeletedDao
        Log.d(TAG, "Size Before Add: ${progressDao.allModels.size}")
        progressDao.insertSingleModel(progressModel)
        Log.d(TAG, "saveItemToDb: Adding: ${progressModel.itemDestinationUrl}")
        Log.d(TAG, "Size After Add: ${progressDao.allModels.size}")
    }

    private fun shareThisImg() {
        Log.d(TAG, "shareThisImg: ")
        // Skips the share entirely if no download has set a file name yet.
        if (fileCurrentMobile != null) {
            val root =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator
            val dir = File(root)
            val file = File(dir, fileCurrentMobile!!.absolutePath)

            try {
                val intent = Intent(Intent.ACTION_SEND)
                // Requires the app's FileProvider to cover the Downloads path built above.
                // Failures are only logged and never shown to the user.
                val fileUri = FileProvider.getUriForFile(
                    this, "com.video.fb.downloader.videos", file
                )
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                intent.type = "image/*"
                startActivity(Intent.createChooser(intent, "Share Image Using"))
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(TAG, "shareThisImg: ${e.localizedMessage}")
            }

        }
    }

    /**
     * View Clicks
     */
    override fun onClick(v: View?) {
        // Routes by view id, and a null view matches nothing.
        when (v?.id) {
            R.id.ivHeader -> {
                onBackPressed()
            }
            R.id.downloadBtn -> {
                // Both the read and the write storage permission must be granted before a download
                // starts.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // After a completed download, a second tap only shows a toast. A tap while a
                    // download is still running starts another one, because the flag is set only
                    // on completion.
                    if (!isMobileDownloaded)
                        downloadMobileImg()
                    else {
                        Toast.makeText(
                            this,
                            "Image is already downloaded on your device.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // The download then starts from onRequestPermissionsResult, provided the first
                    // permission is granted.
                    callForStoragePermissions()
                }
            }
            R.id.shareBtn -> {
                // Once downloaded, sharing happens at once; before that, this tap starts a
                // download, shared when it completes.
                isMobileShareCall = true
                if (isMobileDownloaded) {
                    shareThisImg()
                } else if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The download starts now, and the receiver shares it on completion because
                    // the flag above is set.
                    downloadMobileImg()
                } else {
                    // isMobileShareCall is already set, so a download begun from the permission
                    // result is also shared when it finishes.
                    callForStoragePermissions()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileBinding = MobileStoryImageViewerBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)
        initMobileViews()
        initMobileBannerAd()
    }

    override fun onDestroy() {
        try {
            // Wrapped because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            unregisterReceiver(downloadDoneListener)
        } catch (e: Exception) {

        }
        super.onDestroy()
    }

    //Permissions Callback
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // Only the first result, READ_EXTERNAL_STORAGE, is checked. An empty result array, as
            // when the request is interrupted, starts nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadMobileImg()
            }
        }
    }
}
