/*
 * Shows one saved video that arrives as a CreationItem, plays it, and offers back, delete and
 * share actions. onCreate inflates the binding, then initMobileViews opens the database, reads the
 * item and wires the three buttons to onClick, which routes by view id. Delete shows a
 * confirmation dialog whose confirm listener reaches back into this activity for its DAO and for
 * onBackPressed. Share hands the file to other apps through a FileProvider URI. Playback is paused
 * in onPause and stopped in onDestroy.
 */
package com.app.fb.downloader.videos.mobile_activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import app.ads.AdHelper
import app.download.db.MobileProgressDao
import app.ui.binding.MobileSavedVideoViewerBinding
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb
import app.download.model.CreationItem
import com.video.fb.downloader.videos.R
import java.io.File

class MobileSavedVideoViewerActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var mobileBinding: MobileSavedVideoViewerBinding
    private var videoUrlMobile: String? = null
    private var modelMobile: CreationItem? = null
    private val TAG = "SavedVidLog:"
    /**
     * Public so that DeleteConfirmListener can reach it. It is set in initMobileViews before any
     * button listener is attached, so no tap can reach it uninitialized.
     */
    lateinit var mobileAppDeletedDao: MobileProgressDao

    private fun initMobileBannerAd() {
        AdHelper.loadMobileAdMobBanner(this, mobileBinding.smallBannerMain.bannerContainer)
    }

    /**
     * Init Views
     */
    private fun initMobileViews() {
        val mobileAppDb = MobileAppDeletedDb.getMobileDbInstance(this)
        mobileAppDeletedDao = mobileAppDb.appDeletedDao
        // The item arrives under the "Model" key. When it is absent, modelMobile stays null, no
        // source is set, and delete and share receive null.
        modelMobile = intent.getParcelableExtra("Model")
        modelMobile?.let {
            videoUrlMobile = it.imagePath
            // A failure to set the player source is swallowed, so the screen still opens with its
            // buttons working.
            try {
                mobileBinding.playerView.setSource(videoUrlMobile)
            } catch (e: Exception) {
            }
        }
        mobileBinding.ivHeader.setOnClickListener(this)
        mobileBinding.deleteBtn.setOnClickListener(this)
        mobileBinding.shareBtn.setOnClickListener(this)
    }

    /**
     * On Item Deleted
     */
    private fun onItemDeleted(model: CreationItem?) {
        // Nothing is removed at this point. Deleting happens only if the user taps Delete, through
        // DeleteConfirmListener.
        val dialog = SweetAlertDialog(this, -1).apply {
            titleText = "Delete File"
            contentText = "Are you sure ?"
            cancelText = "Cancel"
            showCancelButton(true)
            confirmText = "Delete"
        }
        dialog.setCancelClickListener(CancelDialogListener())
        dialog.setConfirmClickListener(DeleteConfirmListener(model, this))
        dialog.show()
    }

    private fun onItemShared(model: CreationItem?) {
        model?.let {
            val file = File(it.imagePath)
            try {
                val intent = Intent(Intent.ACTION_SEND)
                // The authority string must match a FileProvider declared by the app, and the file
                // must lie under one of its configured paths. Otherwise getUriForFile throws, and
                // the empty catch below drops the share silently.
                val fileUri = FileProvider.getUriForFile(
                    this, "com.video.fb.downloader.videos", file
                )
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                intent.type = "video/*"
                startActivity(Intent.createChooser(intent, "Share Video Using"))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * View Clicks
     */
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.ivHeader -> {
                onBackPressed()
            }
            R.id.deleteBtn -> {
                onItemDeleted(modelMobile)
            }
            R.id.shareBtn -> {
                onItemShared(modelMobile)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileBinding = MobileSavedVideoViewerBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)
        // Must run after setContentView so that the binding exists. The banner is loaded only
        // after the views are wired.
        initMobileViews()
        initMobileBannerAd()
    }

    override fun onPause() {
        try {
            // Pauses playback by clearing play-when-ready. The safe call skips a player that was
            // never created.
            mobileBinding.playerView.player?.setPlayWhenReady(false)
        } catch (e: Exception) {

        }
        super.onPause()
    }

    override fun onDestroy() {
        try {
            // stop(false) halts playback before the activity goes away, and any error from the
            // player is ignored.
            mobileBinding.playerView.player?.stop(false)
        } catch (e: Exception) {

        }
        super.onDestroy()
    }
}
