/*
 * Lists downloaded files from the public Downloads directory that have a matching database record,
 * splits them into an images list and a videos list by filename prefix, and shows them in a
 * two-tab ViewPager. Every resume runs the permission check, and once storage access is granted
 * the directory is rescanned, both fragments are rebuilt from the fresh lists and the pager
 * adapter is reset to the first tab. Tab taps and page swipes both go through clearAllViews and
 * then highlight one tab. The DAO is fetched in onCreate, so it is ready before any scan.
 */
package com.app.fb.downloader.videos.mobile_activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.ads.AdHelper
import app.creations.mobile.CreationsFragment
import app.creations.mobile.MobileCreationsFragment
import app.download.db.MobileProgressDao
import app.download.model.CreationItem
import app.mobile.adapters.MobileTabsAdapter
import app.ui.binding.ActivityMobileCreationsBinding
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb
import com.video.fb.downloader.videos.R
import java.io.File

class MobileCreationsActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var mobileBinding: ActivityMobileCreationsBinding
    /**
     * Number of directory entries seen in the last scan, counting files that have no database
     * record.
     */
    private var filesMobileListLength = 0
    var listMobileDownloadedAll = ArrayList<CreationItem>()
    /**
     * Rebuilt on every scan with recorded files whose names start with "Fb-Video-".
     */
    var listMobileDownloadedVideos = ArrayList<CreationItem>()
    /**
     * Rebuilt on every scan with recorded files whose names start with "Fb-Img-".
     */
    var listMobileDownloadedImages = ArrayList<CreationItem>()
    private val TAG = "CreationsLog:"
    private lateinit var appMobileMainFile: File
    private lateinit var mobileAppDeletedDao: MobileProgressDao
    /**
     * These empty fragments are replaced by ones built from the scanned lists in
     * fillDataFromMobileStorage.
     */
    private var mobileImagesFragment: CreationsFragment? = null
    private var mobileVideosFragment: MobileCreationsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileBinding = ActivityMobileCreationsBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)
        initMobileViews()
        initMobileBannerAd()
    }

    private fun initMobileViews() {

        // Must be assigned before fillDataFromMobileStorage runs, because the scan looks up every
        // file path through this DAO.
        mobileAppDeletedDao =
            MobileAppDeletedDb.getMobileDbInstance(this).appDeletedDao
        Log.d(TAG, "Main Size: ${mobileAppDeletedDao.getAllModels().size}")

        mobileImagesFragment = CreationsFragment()
        mobileVideosFragment = MobileCreationsFragment()

        mobileBinding.ivHeader.setOnClickListener(this)
        mobileBinding.layoutImages.setOnClickListener(this)
        mobileBinding.layoutVideos.setOnClickListener(this)
    }

    private fun initMobileBannerAd() {
        AdHelper.loadMobileAdMobBanner(this, mobileBinding.smallBannerMain.bannerContainer)
    }

    private fun checkForMobilePermissions() {
        // From Android 11 the write permission has no effect and is never granted, so only the
        // read permission is needed there; asking again on every resume would loop.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            &&
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            // Both permissions are held (or only read on Android 11 and later), so the lists are
            // loaded straight away.
            fillDataFromMobileStorage()

        } else {

            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result, the read permission, is checked, so a denied write permission
        // does not stop the load.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fillDataFromMobileStorage()
        }
    }

    override fun onResume() {
        super.onResume()
        // Running the check on every resume rescans the directory each time the screen returns, so
        // new downloads appear without reopening it.
        checkForMobilePermissions()
    }

    /**
     * Resets both tabs to the unselected background; callers then restyle the chosen one, and the
     * selection shows through the background only, since both states use the same white text.
     */
    private fun clearAllViews() {
        mobileBinding.tvImages.setTextColor(resources.getColor(R.color.colorAppWhite))
        mobileBinding.tvVideos.setTextColor(resources.getColor(R.color.colorAppWhite))

        mobileBinding.layoutImages.setBackgroundResource(R.drawable.bg_primary_round_18)
        mobileBinding.layoutVideos.setBackgroundResource(R.drawable.bg_primary_round_18)
    }

    private fun setSelectedPagerFragment(position: Int) {
        try {

            clearAllViews()

            // Positions other than 0 and 1 leave both tabs unselected.
            if (position == 0) {
                mobileBinding.tvImages.setTextColor(resources.getColor(R.color.colorAppWhite))
                mobileBinding.layoutImages.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)
            } else if (position == 1) {
                mobileBinding.tvVideos.setTextColor(resources.getColor(R.color.colorAppWhite))
                mobileBinding.layoutVideos.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)
            }
        } catch (e: Exception) {
            return
        }
    }

    private fun setClickedTabFragment(position: Int) {

        clearAllViews()

        if (position == 0) {
            try {
                // If this changes the page, the pager's onPageSelected listener then runs
                // setSelectedPagerFragment, repeating the same highlighting.
                mobileBinding.viewPager.currentItem = position
                mobileBinding.tvImages.setTextColor(resources.getColor(R.color.colorAppWhite))
                mobileBinding.layoutImages.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)
            } catch (e: Exception) {
                return
            }
        } else if (position == 1) {
            try {
                mobileBinding.viewPager.currentItem = position
                mobileBinding.tvVideos.setTextColor(resources.getColor(R.color.colorAppWhite))
                mobileBinding.layoutVideos.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)
            } catch (e: Exception) {
                return
            }
        }
    }

    private fun fillDataFromMobileStorage() {

        try {
            // Clearing first keeps repeated scans from duplicating entries.
            listMobileDownloadedAll.clear()
            listMobileDownloadedVideos.clear()
            listMobileDownloadedImages.clear()

            val path =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator

            appMobileMainFile = File(path)
            Log.d(TAG, " " + appMobileMainFile.absolutePath)

            // Creates the directory if it is absent; the return value is ignored and the exists
            // check below decides what happens.
            appMobileMainFile.mkdir()

            if (appMobileMainFile.exists()) {

                if (appMobileMainFile.isDirectory) {

                    val files = appMobileMainFile.listFiles()
                    filesMobileListLength = files.size

                    if (filesMobileListLength > 0) {
                        for (i in files.indices) {

                            // Only files recorded in the database are listed
                            val savedModel = mobileAppDeletedDao.getByPathSingleModel(files[i].absolutePath)
                            // Files without a record are only logged and never appear in either
                            // tab.
                            if (savedModel != null) {

                                Log.d(TAG, "fillDataFromMobileStorage: Path in Db: ${files[i].absolutePath}")

                                // The two prefix checks are independent, so a recorded file
                                // matching neither prefix, e.g. "clip.mp4", is left out of both
                                // lists.
                                if (files[i].name.startsWith("Fb-Video-")) {
                                    // The third CreationItem argument is true only when the name
                                    // ends in ".mp4", e.g. "Fb-Video-1.mp4" gives true and
                                    // "Fb-Video-1.webm" gives false.
                                    listMobileDownloadedVideos.add(
                                        CreationItem(
                                            files[i].name, files[i].absolutePath,
                                            files[i].name.endsWith(".mp4")
                                        )
                                    )
                                }

                                if (files[i].name.startsWith("Fb-Img-")) {
                                    listMobileDownloadedImages.add(
                                        CreationItem(
                                            files[i].name, files[i].absolutePath,
                                            files[i].name.endsWith(".mp4")
                                        )
                                    )
                                }

                            } else {
                                Log.d(TAG, "fillDataFromMobileStorage: Path Not in Db: ${files[i].absolutePath}")
                            }

                        }

                    }

                    Log.d(TAG, ": List Videos: ${listMobileDownloadedVideos.size} ")
                    Log.d(TAG, ": List Images: ${listMobileDownloadedImages.size} ")

                    // New fragments are made from the current lists on each scan, so the adapter
                    // below always shows the latest data.
                    mobileImagesFragment =
                        CreationsFragment.getInstance(listMobileDownloadedImages)

                    mobileVideosFragment =
                        MobileCreationsFragment.getInstance(listMobileDownloadedVideos)

                    // Runs even when no files were found, so both tabs still appear, with empty
                    // lists.
                    initMobilePagerAdapter()
                } else {
                    Log.d(TAG, "Is Not directory")
                }
            } else {
                Log.d(TAG, "Not exists")
            }

        } catch (e: Exception) {
            return
        }
    }

    private fun initMobilePagerAdapter() {

        clearAllViews()

        // Resets the selection to the images tab on every reload, whichever tab was open before.
        mobileBinding.viewPager.currentItem = 0
        mobileBinding.tvImages.setTextColor(resources.getColor(R.color.colorAppWhite))
        mobileBinding.layoutImages.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)

        // Both fragments are set in initMobileViews and again before each call here, so this check
        // normally passes.
        if (mobileImagesFragment != null && mobileVideosFragment != null) {
            val adapter = MobileTabsAdapter(supportFragmentManager, 2, mobileImagesFragment!!, mobileVideosFragment!!)

            // With only two pages, a limit of one keeps the page that is not shown alive as well.
            mobileBinding.viewPager.offscreenPageLimit = 1

            // Each load adds the listener again, so the one from the previous load goes first.
            mobileBinding.viewPager.clearOnPageChangeListeners()
            mobileBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {}

                // Swiping only needs the highlight updated, since the pager has already changed
                // the page.
                override fun onPageSelected(position: Int) {
                    Log.d(TAG, "onPageSelected: $position")
                    setSelectedPagerFragment(position)
                }

            })
            // Setting a new adapter each load swaps in the newly built fragments.
            mobileBinding.viewPager.adapter = adapter
        }
    }

    override fun onClick(view: View?) {
        // The header icon acts as a back button, and the two tab layouts pick pages 0 and 1.
        when (view?.id) {
            R.id.ivHeader -> {
                onBackPressed()
            }
            R.id.layoutImages -> {
                setClickedTabFragment(0)
            }
            R.id.layoutVideos -> {
                setClickedTabFragment(1)
            }
        }
    }
}
