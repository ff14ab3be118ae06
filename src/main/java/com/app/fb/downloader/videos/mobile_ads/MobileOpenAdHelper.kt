/*
 * Loads an app-open ad and tries to show it each time the whole app comes to the foreground.
 * Building an instance registers it both for per-activity callbacks, which track the activity in
 * front, and for process lifecycle events, whose ON_START calls showMobileAppOpenAd. A loaded ad
 * is kept with its load time and counts as usable for four hours. Dismissing the ad, or failing to
 * show it, drops it and starts a new load. A companion flag blocks a second show while one ad is
 * on screen.
 */
package com.app.fb.downloader.videos.mobile_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.app.fb.downloader.videos.mobile_utils.MobileAppClass
import com.video.fb.downloader.videos.R

import app.ads.MobileBillingHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

class MobileOpenAdHelper(private val mobileMainClass: MobileAppClass) : LifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    private val TAG = "MobileOpenHelper:"
    /**
     * Wall-clock milliseconds at which the held ad finished loading. It is 0 until the first load.
     */
    private var mobileAdLoadTime: Long = 0L
    private var mobileAppOpenAd: AppOpenAd? = null
    private var mobileLoadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * This is the activity most recently started or resumed, which the ad is shown over. It is
     * null until one starts and after any activity is destroyed.
     */
    private var mobileRunningActivity: Activity? = null

    companion object {
        /**
         * Kept in the companion, so all instances share it.
         */
        private var isShowingAdForUser = false
    }

    /**
     * Returns true while the ad's age is strictly below numHours hours. For example, with numHours
     * = 4 the limit is 14,400,000 ms: an ad loaded 3 h 59 min ago passes and one loaded exactly 4
     * h ago fails.
     */
    private fun checkForMobileLoadingTime(numHours: Long): Boolean {
        val dateDiffer = Date().time - mobileAdLoadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDiffer < numMilliSecondsPerHour * numHours
    }

    /**
     * Usable only when an ad is held and it is under four hours old.
     */
    fun isMobileAdAvailable(): Boolean {
        return mobileAppOpenAd != null && checkForMobileLoadingTime(4L)
    }

    /**
     * A fresh held ad ends the call early. Otherwise the load runs asynchronously and its result
     * arrives only through the callback built below.
     */
    fun loadMobileStartAd(mobileContext: Context) {

        if (isMobileAdAvailable()) {
            Log.d(TAG, "Already available App Open Ad ")
            return
        } else {
            Log.d(TAG, "Requesting App Open Ad ")
        }

        // Both failure overloads only log. The ad field keeps whatever it held, so an expired ad
        // stays unusable and the next show attempt requests a load again.
        mobileLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {

            override fun onAppOpenAdFailedToLoad(errorCode: Int) {
                super.onAppOpenAdFailedToLoad(errorCode)
                Log.d(TAG, "onAppOpenAdFailedToLoad : errorCode : $errorCode")
            }

            override fun onAppOpenAdLoaded(appOpenAd: AppOpenAd) {
                super.onAppOpenAdLoaded(appOpenAd)
                Log.d(TAG, "onAppOpenAdLoaded")
                // Storing the ad together with its time is what makes isMobileAdAvailable true for
                // the next four hours.
                mobileAppOpenAd = appOpenAd
                mobileAdLoadTime = Date().time
            }

            override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAppOpenAdFailedToLoad(loadAdError)
                Log.d(TAG, "onAppOpenAdFailedToLoad : Error: " + loadAdError)
            }
        }

        val request = AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build()

        val mobileBillingHelper = MobileBillingHelper(mobileMainClass)
        // No request is made when shouldMobileAnyAd() returns false, so in that case no ad is held
        // and none can be shown.
        if (mobileBillingHelper.shouldMobileAnyAd()) {
            AppOpenAd.load(
                mobileMainClass, mobileContext.getString(R.string.app_open_ad_admob), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, mobileLoadCallback
            )
        }
    }


    /**
     * ProcessLifecycleOwner sends this once when the app as a whole enters the foreground, not on
     * each activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(TAG, "onStart: ")
        showMobileAppOpenAd()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(TAG, "OnLifecycleEvent onStop")
    }


    /**
     * Shows the held ad over the recorded activity. If an ad is already on screen or none is
     * fresh, it requests one for a later foreground instead.
     */
    fun showMobileAppOpenAd() {

        if (!isShowingAdForUser && isMobileAdAvailable()) {

            val mobileFullScreenCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {

                    override fun onAdDismissedFullScreenContent() {
                        // The ad must be nulled before reloading. Otherwise loadMobileStartAd
                        // would see an ad still held and could return without requesting a new
                        // one.
                        mobileAppOpenAd = null
                        isShowingAdForUser = false
                        loadMobileStartAd(mobileMainClass)
                    }

                    // An ad that failed to show is dropped and another loaded, as on dismiss.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        mobileAppOpenAd = null
                        loadMobileStartAd(mobileMainClass)
                    }

                    override fun onAdShowedFullScreenContent() {
                        // The flag is set only once the ad is actually visible, so an ON_START
                        // during display does not start a second ad.
                        isShowingAdForUser = true
                    }
                }

            // The !! holds because isMobileAdAvailable has just confirmed the ad is non-null.
            mobileAppOpenAd!!.show(mobileRunningActivity, mobileFullScreenCallback)

        } else {
            Log.d(TAG, "Can not show ad. Fetching Ad")
            loadMobileStartAd(mobileMainClass)
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    /**
     * Both started and resumed record the activity, so the ad goes to whichever activity came to
     * the front last.
     */
    override fun onActivityStarted(activity: Activity) {
        mobileRunningActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        mobileRunningActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // The field is cleared whichever activity is destroyed, even if it is not the recorded
        // one.
        mobileRunningActivity = null
    }

    /**
     * This block runs after the field initializers, so all state exists before any callback can
     * arrive.
     */
    init {
        mobileMainClass.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
}
