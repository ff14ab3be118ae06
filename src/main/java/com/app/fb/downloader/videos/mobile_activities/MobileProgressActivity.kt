/*
 * Lists in-progress downloads from the shared list MobileLandingActivity.listMobileMain in a
 * single-column RecyclerView, with an empty-state layout and a banner ad. The adapter receives
 * that same list and reports cancellations and completions through a DownloadingStatusListener.
 * Each callback re-checks the shared list's size and switches between the list and the empty
 * layout. The view must be bound before initMobileViews and the ad run, because both read the
 * lateinit binding.
 */
package com.app.fb.downloader.videos.mobile_activities

import android.app.DownloadManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.AdHelper
import app.download.listener.DownloadingStatusListener
import app.download.model.MobileProgressModel
import app.mobile.adapters.MobileDownloadingAdapter
import app.ui.binding.MobileProgressBinding
import com.video.fb.downloader.videos.R
import androidx.appcompat.app.AppCompatActivity

class MobileProgressActivity : AppCompatActivity(), View.OnClickListener {

    private val TAG: String = "ProgressActiMobile:"
    private lateinit var mobileBinding: MobileProgressBinding
    private lateinit var managerMobile: DownloadManager

    /**
     * Shows the list when the shared list has at least one entry and the empty layout otherwise.
     * It is called only from the adapter callbacks, not on creation.
     */
    private fun checkForMobileListSize() {
        if (MobileLandingActivity.listMobileMain.size > 0) {
            mobileBinding.recyclerView.visibility = View.VISIBLE
            mobileBinding.emptyLayout.visibility = View.GONE
        } else {
            mobileBinding.recyclerView.visibility = View.GONE
            mobileBinding.emptyLayout.visibility = View.VISIBLE
        }
    }

    private fun initMobileBannerAd() {
        AdHelper.loadMobileAdMobBanner(this, mobileBinding.smallBannerMain.bannerContainer)
    }

    private fun initMobileViews() {
        mobileBinding.ivHeader.setOnClickListener(this)

        managerMobile = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // A span count of 1 lays the items out as one column.
        mobileBinding.recyclerView.layoutManager = GridLayoutManager(this, 1)


        val mobileAdapter =
            MobileDownloadingAdapter(
                this@MobileProgressActivity,
                MobileLandingActivity.listMobileMain,
                object : DownloadingStatusListener {
                    override fun onDownloadingCancelled(downloadingModels: ArrayList<MobileProgressModel>?) {
                        // A null list from the adapter skips both the log and the visibility
                        // update. The visibility check reads the shared list, not the list passed
                        // in.
                        if (downloadingModels != null) {
                            Log.d(
                                TAG,
                                " onDownloadingCancelled: ${downloadingModels.size} , ${MobileLandingActivity.listMobileMain.size}"
                            )
                            checkForMobileListSize()
                        }
                    }

                    override fun onDownloadingFinished(downloadingModels: ArrayList<MobileProgressModel>?) {
                        if (downloadingModels != null) {
                            Log.d(
                                TAG,
                                " onDownloadingFinished: ${downloadingModels.size} , ${MobileLandingActivity.listMobileMain.size}"
                            )
                            checkForMobileListSize()
                        }
                    }
                })
        mobileBinding.recyclerView.adapter = mobileAdapter
    }

    /**
     * Only the header image is handled, and it acts as back.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivHeader -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileBinding = MobileProgressBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)

        initMobileViews()
        initMobileBannerAd()
    }
}
