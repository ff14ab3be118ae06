/*
 * Hosts the main screen: a three-page ViewPager (link, browse, stories) with tab buttons, a side
 * drawer menu, a banner and an interstitial ad, and handling of plain text shared into the app.
 * onCreate builds the binding, creates the three fragments, hands them to the pager adapter and
 * fills the drawer list. One second later it checks the launching intent for a shared link and
 * passes it to the link fragment. Tab clicks and page swipes both reset every tab and then
 * highlight one, and a tab click may first show the interstitial and switch only after it closes.
 */
package com.app.fb.downloader.videos.mobile_activities

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ads.AdHelper
import app.mobile.adapters.DrawerItemsAdapter
import app.mobile.adapters.MobileLandingTabsAdapter
import app.ui.binding.MobileLandingDrawerBinding
import app.creations.mobile.LinkFragment
import app.creations.mobile.MobileBrowseFragment
import app.creations.mobile.MobileUserStoriesFragment
import app.download.listener.PopUpDialogListener
import app.download.model.ItemInfo
import app.download.model.MobileProgressModel
import app.common.mobile.MobileUtils
import com.infideap.drawerbehavior.AdvanceDrawerLayout
import com.video.fb.downloader.videos.R
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

/**
 * Serves as click listener for its own header views and as PopUpDialogListener for the drawer
 * adapter, so both kinds of clicks arrive here.
 */
class MobileLandingActivity : AppCompatActivity(), View.OnClickListener, PopUpDialogListener {
    /**
     * Set in onCreate before any other init method runs; every helper below reads views through
     * it, so calling one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mobileBinding: MobileLandingDrawerBinding
    /**
     * Created in initMobileViews and given to the pager adapter as page 0;
     * checkForMobileComingTexts calls fetchMobileLink on this same instance.
     */
    private lateinit var mobileLinkDownloadFragment: LinkFragment
    private lateinit var mobileUserStoriesFragment: MobileUserStoriesFragment
    private lateinit var mobileBrowseFragment: MobileBrowseFragment
    /**
     * Null until initMobileFullAd assigns whatever AdHelper returns; onClick checks both null and
     * isLoaded before showing it.
     */
    private var fullMobileScreenAd: InterstitialAd? = null
    /**
     * Tracks the pager page and is updated only from onPageSelected.
     */
    private var currentMobilePos = 0
    /**
     * Kept only if the package lookup in initMobileDrawerRv fails; otherwise it is replaced by
     * versionName before the drawer label is built.
     */
    private var appMobileVersion = "Version 1.0.1"
    private val TAG = "LandingLog:"

    companion object {
        /**
         * Lives in the companion, so one list is shared by every instance of the activity for the
         * life of the process.
         */
        var listMobileMain = ArrayList<MobileProgressModel>()
    }

    /**
     * Must run before initMobilePagerAdapter, which reads the three lateinit fragment fields;
     * routes all six header buttons to onClick.
     */
    private fun initMobileViews() {
        mobileLinkDownloadFragment = LinkFragment()
        mobileBrowseFragment = MobileBrowseFragment()

        mobileUserStoriesFragment = MobileUserStoriesFragment()
        mobileBinding.contentLayout.layoutLink.setOnClickListener(this)
        mobileBinding.contentLayout.layoutBrowse.setOnClickListener(this)
        mobileBinding.contentLayout.layoutStories.setOnClickListener(this)
        mobileBinding.contentLayout.ivDrawerBtn.setOnClickListener(this)
        mobileBinding.contentLayout.ivGalleryBtn.setOnClickListener(this)
        mobileBinding.contentLayout.ivAdsRemoveBtn.setOnClickListener(this)


    }

    /**
     * Called from onPageSelected for swipes and programmatic changes; resets all tabs, then
     * highlights the one at position (0 link, 1 browse, 2 stories). Any other position, or any
     * exception, leaves all tabs in the reset style.
     */
    private fun setSelectedPagerFragment(position: Int) {
        try {
            clearMobileAllViews()
            if (position == 0) {
                mobileBinding.contentLayout.tvLink.setTextColor(resources.getColor(R.color.colorAppWhite))
                mobileBinding.contentLayout.layoutLink.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)
            } else if (position == 1) {
                mobileBinding.contentLayout.tvBrowse.setTextColor(resources.getColor(R.color.colorAppWhite))
                mobileBinding.contentLayout.layoutBrowse.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)
            } else if (position == 2) {
                mobileBinding.contentLayout.tvStories.setTextColor(resources.getColor(R.color.colorAppWhite))
                mobileBinding.contentLayout.layoutStories.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Used by tab clicks and back. Setting currentItem to a different page makes the pager fire
     * onPageSelected, which repeats the highlight and updates currentMobilePos; if the pager is
     * already on that page no callback fires and only this styling applies.
     */
    private fun setClickedTabFragment(position: Int) {
        clearMobileAllViews()
        if (position == 0) {
            try {
                mobileBinding.contentLayout.viewPager.currentItem = position
                mobileBinding.contentLayout.tvLink.setTextColor(resources.getColor(R.color.colorAppWhite))
                mobileBinding.contentLayout.layoutLink.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)
            } catch (e: Exception) {

            }
        }
        if (position == 1) {
            try {
                mobileBinding.contentLayout.viewPager.currentItem = position
                mobileBinding.contentLayout.tvBrowse.setTextColor(resources.getColor(R.color.colorAppWhite))
                mobileBinding.contentLayout.layoutBrowse.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)
            } catch (e: Exception) {

            }
        }
        if (position == 2) {
            try {
                mobileBinding.contentLayout.viewPager.currentItem = position
                mobileBinding.contentLayout.tvStories.setTextColor(resources.getColor(R.color.colorAppWhite))
                mobileBinding.contentLayout.layoutStories.setBackgroundResource(R.drawable.bg_shape_primary_dark_round_18)
            } catch (e: Exception) {

            }
        }

    }

    /**
     * Every caller runs this first and then gives one tab the selected background.
     */
    private fun clearMobileAllViews() {
        mobileBinding.contentLayout.tvLink.setTextColor(resources.getColor(R.color.colorAppWhite))
        mobileBinding.contentLayout.tvBrowse.setTextColor(resources.getColor(R.color.colorAppWhite))
        mobileBinding.contentLayout.tvStories.setTextColor(resources.getColor(R.color.colorAppWhite))
        mobileBinding.contentLayout.layoutLink.setBackgroundResource(R.drawable.bg_primary_round_18)
        mobileBinding.contentLayout.layoutBrowse.setBackgroundResource(R.drawable.bg_primary_round_18)
        mobileBinding.contentLayout.layoutStories.setBackgroundResource(R.drawable.bg_primary_round_18)

    }

    /**
     * Builds the three-page adapter from the fragments made in initMobileViews, so it must follow
     * that method.
     */
    private fun initMobilePagerAdapter() {
        val pagerAdapter = MobileLandingTabsAdapter(
            supportFragmentManager,
            3, mobileLinkDownloadFragment, mobileBrowseFragment,
            mobileUserStoriesFragment
        )
        // With three pages and a limit of 1, on page 0 only pages 0 and 1 are kept; page 2 is
        // built once the user reaches page 1, and from page 2 the view of page 0 may be torn down.
        mobileBinding.contentLayout.viewPager.offscreenPageLimit = 1

        val viewPager = mobileBinding.contentLayout.viewPager
        val pageChangeListener = object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                Log.d(TAG, "onPageSelected: $position")
                setSelectedPagerFragment(position)
                currentMobilePos = position

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        // Added before the adapter is set, so it is in place for every page change made after
        // that.
        viewPager.addOnPageChangeListener(pageChangeListener)

        mobileBinding.contentLayout.viewPager.adapter = pagerAdapter
    }

    /**
     * Order matters: the drawer adapter reports clicks by index, and onItemClickPopUpDialog maps
     * indexes 0 to 4 to the first five entries; the version entry at 5 falls to the empty else
     * branch.
     */
    private fun fillMobileDrawerItemsList(): ArrayList<ItemInfo> {
        val list = ArrayList<ItemInfo>()

        list.add(ItemInfo("Home", R.drawable.icon_menu))
        list.add(ItemInfo("Rate Us", R.drawable.icon_star))
        list.add(ItemInfo("Share App", R.drawable.icon_share))
        list.add(ItemInfo("More Apps", R.drawable.icon_google_play))
        list.add(ItemInfo("Privacy Policy", R.drawable.lock))
        // Reads appMobileVersion at call time, so the label depends on initMobileDrawerRv having
        // set it first.
        list.add(ItemInfo("Version $appMobileVersion", R.drawable.icon_android))



        return list
    }

    private fun initMobileDrawerRv() {
        try {
            // A failed lookup is only logged, and the default value stays.
            val packageInfo: PackageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
            appMobileVersion = packageInfo.versionName
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Registers a custom behaviour setting for the start drawer if none exists yet
        val drawerLayout: AdvanceDrawerLayout = mobileBinding.drawerLayout
        // Settings are keyed by the drawer's absolute gravity, so START resolves to left or right
        // depending on layout direction.
        val gravity = drawerLayout.getDrawerViewAbsoluteGravity(Gravity.START)
        if (!drawerLayout.settings.containsKey(gravity)) {
            drawerLayout.settings.put(gravity, drawerLayout.createSetting())
        }
        mobileBinding.drawerLayout.setContrastThreshold(2.0f)

        val recyclerViewMenu =
            mobileBinding.navigationView.getHeaderView(0)
                .findViewById<RecyclerView>(R.id.recyclerViewDrawer)
        // A single-span grid lays the items out as one vertical column.
        recyclerViewMenu.layoutManager = GridLayoutManager(
            this,
            1
        )
        // Passing this as the listener routes item clicks to onItemClickPopUpDialog.
        recyclerViewMenu.adapter = DrawerItemsAdapter(
            this,
            fillMobileDrawerItemsList(),
            this
        )
    }

    /**
     * The result may be null; onClick guards on that rather than assuming an ad.
     */
    private fun initMobileFullAd() {
         fullMobileScreenAd =
            AdHelper.loadAppMobileScreenAd(this)
    }

    private fun initMobileBannerAd() {
        AdHelper.loadMobileAdMobBanner(
            this,
            mobileBinding.contentLayout.smallBannerMain.bannerContainer
        )
    }

    /**
     * Only an ACTION_SEND intent whose type is exactly text/plain is handled; a normal launcher
     * start or any other type passes through with no effect.
     */
    private fun callForMobileExternalIntents() {
        Log.d(TAG, "callForExternalIntents: ")
        val action = intent.action
        val type = intent.type

        Log.d(TAG, "Action: " + action)
        if (Intent.ACTION_SEND == action && type != null) {
            if ("text/plain" == type) {
                Log.d(TAG, "Type: " + "text/plain")
                checkForMobileComingTexts(intent)
            }
        }
    }

    private fun checkForMobileComingTexts(intent: Intent) {
        Log.d(TAG, "checkForComingTexts: ")
        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
        // Null or empty text is ignored without a message.
        if (sharedText != null && sharedText.length > 0) {
            Log.d(TAG, "checkForComingTexts: $sharedText")
            // The check uses the trimmed text, but fetchMobileLink receives the text as shared, so
            // "  link " is validated as "link" and fetched with its spaces.
            if (MobileUtils.isValidateMobileFbUrl(sharedText.trim())) {
                if (MobileUtils.isMobileConnectionAvailable(this)) {
                    mobileLinkDownloadFragment.fetchMobileLink(sharedText)
                } else {
                    Toast.makeText(this, "No active internet connection.", Toast.LENGTH_SHORT)
                        .show()

                }
            } else {
                Toast.makeText(this, "Shared url is not supported.", Toast.LENGTH_SHORT).show()

            }
        }
    }

    /**
     * On page 0 an open drawer closes first, otherwise an exit dialog appears; on any other page,
     * back returns to page 0 instead of leaving.
     */
    override fun onBackPressed() {
        if (mobileBinding.contentLayout.viewPager.currentItem == 0) {
            if (mobileBinding.drawerLayout.isDrawerOpen(mobileBinding.navigationView)) {
                mobileBinding.drawerLayout.closeDrawers()
            } else {
                // Any exception from building or showing the dialog is dropped, and the back press
                // then has no visible effect.
                try {
                    SweetAlertDialog(
                        this,
                        -1
                    ).apply {
                        setTitleText("Exit Application")
                        setContentText("Are you sure to exit app?")
                        setCancelText("Cancel")
                        setCancelClickListener(ExitDialogCancelListener())
                        showCancelButton(true)
                        setConfirmText("Exit")
                        setConfirmClickListener(SweetAlertDialog.OnSweetClickListener { sDialog ->
                            finish()
                            // finishAffinity also finishes the activities below this one in the
                            // task that share its affinity.
                            finishAffinity()
                        })
                        show()
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            setClickedTabFragment(0)
        }
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity; the null-safe call makes
     * a null dialog a no-op.
     */
    class ExitDialogCancelListener : SweetAlertDialog.OnSweetClickListener {
        override fun onClick(dialog: SweetAlertDialog?) {
            dialog?.cancel()
        }

    }

    /**
     * Order matters: binding before any view access, fragments before the adapter, and the drawer
     * setup before its item list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileBinding = MobileLandingDrawerBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)
        initMobileViews()
        initMobilePagerAdapter()
        initMobileDrawerRv()
        // Handler() binds to the main thread's looper here, so the shared-intent check runs on the
        // UI thread one second after onCreate.
        Handler().postDelayed({
            callForMobileExternalIntents()
        }, 1000)

        initMobileBannerAd()

        initMobileFullAd()

    }

    private fun moveToMobileInAppsActivity() {
        val i = Intent(this, MobileInAppsActivity::class.java)
        startActivity(i)
    }

    private fun moveToMobileGalleryActivity() {
        val intent = Intent(this, MobileCreationsActivity::class.java)

        // The ad may be null or not loaded; AdHelper receives it together with the intent to
        // start.
        AdHelper.callForMobileAdBeforeStartActivity(
            this,
            fullMobileScreenAd,
            intent,
            true
        )


    }

    private fun moveMobileToPolicyViewer() {
        val intent = Intent(this, MobilePoliciesViewerActivity::class.java)
        startActivity(intent)
    }

    /**
     * Positions follow fillMobileDrawerItemsList: 0 only closes the drawer, 1 to 3 hand off to
     * MobileUtils, and 4 opens the policy viewer.
     */
    override fun onItemClickPopUpDialog(position: Int) {
        when (position) {
            0 -> {
                mobileBinding.drawerLayout.closeDrawer(
                    mobileBinding.navigationView
                )
            }
            1 -> {
                MobileUtils.intentMobileToPlayStore(this)
            }
            2 -> {
                MobileUtils.shareMobileToFriend(this)
            }
            3 -> {
                MobileUtils.moreMobileAppsOnPlayStore(this)
            }
            4 -> {
                moveMobileToPolicyViewer()
            }
            else -> {
            }
        }

    }

    /**
     * For the three tab buttons, when fullMobileScreenAd exists and it is loaded, the tab
     * switch happens only in onAdClosed. The return keeps it from also switching at once.
     */
    override fun onClick(v: View?) {
        // When v is null every id test is false and nothing happens.
        if (v?.id == R.id.layoutLink) {
            if (fullMobileScreenAd != null && fullMobileScreenAd!!.isLoaded()) {
                fullMobileScreenAd!!.show()
                // Set right after show and replacing any listener from an earlier click, so the
                // tab switched to on close is the one clicked last.
                fullMobileScreenAd!!.setAdListener(object :
                    AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        setClickedTabFragment(0)
                    }
                })
                return
            }
            setClickedTabFragment(0)
    }


        if (v?.id == R.id.layoutBrowse) {
            if (fullMobileScreenAd != null && fullMobileScreenAd!!.isLoaded()) {
                fullMobileScreenAd!!.show()
                fullMobileScreenAd!!.setAdListener(object :
                    AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        setClickedTabFragment(1)
                    }
                })
                return
            }
            setClickedTabFragment(1)
        }

        if (v?.id == R.id.layoutStories) {
            if (fullMobileScreenAd != null && fullMobileScreenAd!!.isLoaded()) {
                fullMobileScreenAd!!.show()
                fullMobileScreenAd!!.setAdListener(object :
                    AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        setClickedTabFragment(2)
                    }
                })
                return
            }
            setClickedTabFragment(2)
        }

        // The drawer, gallery and remove-ads buttons never show the interstitial here; the gallery
        // path hands it to AdHelper instead.
        if (v?.id == R.id.ivDrawerBtn) {
            mobileBinding.drawerLayout.openDrawer(mobileBinding.navigationView, true)
        }
        if (v?.id == R.id.ivGalleryBtn) {
            moveToMobileGalleryActivity()
        }
        if (v?.id == R.id.ivAdsRemoveBtn) {
            moveToMobileInAppsActivity()
        }
    }
}
