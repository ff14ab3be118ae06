package com.app.fb.downloader.videos.mobile_activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import app.ads.AdHelper
import app.download.db.MobileProgressDao
import app.download.model.CreationItem
import app.ui.binding.SavedImageViewerBinding
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb
import com.video.fb.downloader.videos.R
import e.b.c.i_2
import f.a.a.e_2
import g.e.a.h_2
import g.e.a.m.u.r
import java.io.File

/**
 * Shows the saved image passed as the "Model" extra, with delete and share actions.
 */
class MobileSavedImageViewerActivity : i_2(), View.OnClickListener {
    /**
     * Internal rather than private because DeleteDialogConfirmListener removes entries through
     * this DAO.
     */
    internal lateinit var mobileAppDeletedDao: MobileProgressDao
    private val TAG: String = "SavedImgLog:"
    private var modelMobile: CreationItem? = null
    private lateinit var mobileBinding: SavedImageViewerBinding
    private var imageUrlMobile: String? = null


    private fun initMobileBannerAd() {
        AdHelper.loadMobileAdMobBanner(this, mobileBinding.smallBannerMain.bannerContainer)
    }


    private fun initMobileViews() {
        // Set here in onCreate so it is ready before the user can press delete and the confirm
        // listener reads it.
        mobileAppDeletedDao = MobileAppDeletedDb.getMobileDbInstance(this).appDeletedDao
        Log.d(TAG, "Main Size: " + mobileAppDeletedDao.allModels.size)

        // A missing "Model" extra leaves modelMobile null. No image is requested, and delete and
        // share then receive null.
        modelMobile = intent.getParcelableExtra<CreationItem?>("Model")
        modelMobile?.let {
            imageUrlMobile = modelMobile!!.imagePath
        }
        if (modelMobile != null) {
            val requestBuilder: h_2<Drawable> = g.e.a.b.e(this)
                .j(imageUrlMobile)
                .r(object : g.e.a.q.e_2<Drawable?> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: g.e.a.q.j.h_2<Drawable?>?,
                        dataSource: g.e.a.m.a,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d(TAG, "onResourceReady: ")
                        return false
                    }

                    override fun onLoadFailed(
                        e: r?,
                        model: Any?,
                        target: g.e.a.q.j.h_2<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d(TAG, "onLoadFailed: ")
                        return false
                    }
                })
            requestBuilder.x(mobileBinding.imageView)
        }
        mobileBinding.ivHeader.setOnClickListener(this)
        mobileBinding.deleteBtn.setOnClickListener(this)
        mobileBinding.shareBtn.setOnClickListener(this)
    }

    /**
     * The confirm listener gets the item and this activity so it can remove the entry and close
     * the viewer. Cancel goes through DeleteDialogCancelListener.
     */
    private fun onItemDeleted(item: CreationItem?) {
        val sDialog = e_2(this, -1)
        sDialog.g("Delete File")
        sDialog.f("Are you sure ?")
        sDialog.d("Cancel")
        sDialog.M = DeleteDialogCancelListener()
        sDialog.h(true)
        sDialog.v = "Delete"
        sDialog.H?.text = "Delete"
        sDialog.N = DeleteDialogConfirmListener(item, this)
        sDialog.show()
    }

    /**
     * Does nothing for a null model.
     */
    private fun onItemShared(model: CreationItem?) {
        if (model != null) {
            val file = File(model.imagePath)
            try {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    // The authority must match a FileProvider declared in the manifest, and the
                    // path must lie under its configured roots. Otherwise getUriForFile throws
                    // IllegalArgumentException, and the catch below ends the share with no
                    // feedback.
                    putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            this@MobileSavedImageViewerActivity,
                            "com.video.fb.downloader.videos",
                            file
                        )
                    )
                    // The wildcard image type lets any app that accepts images appear in the
                    // chooser.
                    type = "image/*"
                }
                startActivity(Intent.createChooser(shareIntent, "Share Image Using"))
            } catch (e: Exception) {
            }
        }
    }

    override fun onClick(v: View?) {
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
        mobileBinding = SavedImageViewerBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)
        initMobileViews()
        initMobileBannerAd()
    }

}
