/*
 * Displays one saved image passed in as a CreationItem extra and lets the user share or delete it.
 * Glide loads the image path, and sharing goes through a FileProvider URI and a chooser. Delete
 * opens a confirmation dialog whose confirm listener uses this activity's DAO and then its back
 * handling to close the screen. The binding must be inflated before initMobileViews and the banner
 * ad run, since both read it.
 */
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
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

class MobileSavedImageViewerActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Internal rather than private because DeleteDialogConfirmListener removes the database row
     * through it.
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
        mobileAppDeletedDao = MobileAppDeletedDb.getMobileDbInstance(this).appDeletedDao
        Log.d(TAG, "Main Size: " + mobileAppDeletedDao.allModels.size)

        // Read from the "Model" extra. When the extra is absent no image load starts, but the
        // button listeners below are still attached.
        modelMobile = intent.getParcelableExtra<CreationItem?>("Model")
        modelMobile?.let {
            imageUrlMobile = it.imagePath
        }
        if (modelMobile != null) {
            val requestBuilder: RequestBuilder<Drawable> = Glide.with(this)
                .load(imageUrlMobile)
                .listener(object : RequestListener<Drawable?> {
                    // Both callbacks only log and return false, so Glide still handles placing the
                    // result, or its failure handling, into the target itself.
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d(TAG, "onResourceReady: ")
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d(TAG, "onLoadFailed: ")
                        return false
                    }
                })
            requestBuilder.into(mobileBinding.imageView)
        }
        mobileBinding.ivHeader.setOnClickListener(this)
        mobileBinding.deleteBtn.setOnClickListener(this)
        mobileBinding.shareBtn.setOnClickListener(this)
    }

    private fun onItemDeleted(item: CreationItem?) {
        // The cancel button only closes the dialog. The confirm listener receives the same item
        // and this activity so that it can update the database and leave the screen.
        val sDialog = SweetAlertDialog(this, -1)
        sDialog.setTitleText("Delete File")
        sDialog.setContentText("Are you sure ?")
        sDialog.setCancelText("Cancel")
        sDialog.setCancelClickListener(DeleteDialogCancelListener())
        sDialog.showCancelButton(true)
        sDialog.setConfirmText("Delete")
        sDialog.setConfirmClickListener(DeleteDialogConfirmListener(item, this))
        sDialog.show()
    }

    private fun onItemShared(model: CreationItem?) {
        // A null item means there is nothing to share, so the click is ignored.
        if (model != null) {
            val file = File(model.imagePath)
            // getUriForFile throws when the authority has no matching provider or the file lies
            // outside the provider's configured paths. Such failures land in the empty catch, so
            // nothing is shown.
            try {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            this@MobileSavedImageViewerActivity,
                            "com.video.fb.downloader.videos",
                            file
                        )
                    )
                    type = "image/*"
                }
                startActivity(Intent.createChooser(shareIntent, "Share Image Using"))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Routes the header, delete and share buttons, which are all registered in initMobileViews.
     * Other ids are ignored.
     */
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
