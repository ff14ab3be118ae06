package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.video.fb.downloader.videos.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

/**
 * Loads the interstitial, banner and native ads, and shows the interstitial before a screen is
 * started. Every ad is skipped while the ads are paid off (MobileBillingHelper.shouldMobileAnyAd).
 */
class AdHelper {
    companion object {
        private const val TAG = "AdHelper:"

        private fun shouldMobileAnyAd(context: Context): Boolean {
            return MobileBillingHelper(context).shouldMobileAnyAd()
        }

        /**
         * Requests an interstitial and returns it, not yet loaded; callers check isLoaded() before
         * showing it. Returns null when ads are paid off.
         */
        fun loadAppMobileScreenAd(activity: Activity): InterstitialAd? {
            if (!shouldMobileAnyAd(activity)) {
                return null
            }
            val screenAd = InterstitialAd(activity)
            screenAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id))
            screenAd.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "Interstitial failed to load: $loadAdError")
                }
            })
            screenAd.loadAd(AdRequest.Builder().build())
            return screenAd
        }

        /**
         * Puts a banner sized by AdSizeHelper into the container and loads it.
         */
        fun loadMobileAdMobBanner(activity: Activity, container: LinearLayout) {
            if (!shouldMobileAnyAd(activity)) {
                return
            }
            val bannerView = AdView(activity)
            bannerView.setAdUnitId(activity.getString(R.string.admob_banner_id))
            bannerView.setAdSize(AdSizeHelper.sizeForMobileSmartBanner(activity, container))
            bannerView.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "Banner failed to load: $loadAdError")
                }
            })
            container.removeAllViews()
            container.addView(bannerView)
            bannerView.loadAd(AdRequest.Builder().build())
        }

        /**
         * Loads a native ad; once loaded, its headline replaces the layout's content.
         */
        @JvmStatic
        fun loadMobileAdMobNativeAd(context: Context, layout: LinearLayout) {
            if (!shouldMobileAnyAd(context)) {
                return
            }
            val adLoader = AdLoader.Builder(context, context.getString(R.string.admob_native_id))
                .forUnifiedNativeAd { nativeAd ->
                    val headlineView = TextView(context)
                    headlineView.text = nativeAd.headline
                    layout.removeAllViews()
                    layout.addView(headlineView)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d(TAG, "Native ad failed to load: $loadAdError")
                    }
                })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

        /**
         * With showAd true and the interstitial loaded, shows it and starts the intent once it is
         * closed; otherwise starts the intent at once. The current activity stays open.
         */
        fun callForMobileAdBeforeStartActivity(
            activity: Activity,
            screenAd: InterstitialAd?,
            intent: Intent,
            showAd: Boolean
        ) {
            if (showAd && screenAd != null && screenAd.isLoaded()) {
                screenAd.setAdListener(object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        activity.startActivity(intent)
                    }
                })
                screenAd.show()
                return
            }
            activity.startActivity(intent)
        }
    }
}
