/*
 * Works out an ad size for a banner that fills a given container. The width comes from the
 * container in density-independent pixels, and the height is picked from that width, then capped
 * by the screen height and floored at 50. The activity's display metrics give the density and the
 * fallback width, while the application resources give the screen height.
 */
package app.ads

import android.app.Activity
import android.content.res.Resources
import android.util.DisplayMetrics
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize

class AdSizeHelper {
    companion object {
        fun sizeForMobileSmartBanner(mContext: Activity, adContainer: LinearLayout): AdSize {
            val display = mContext.windowManager.defaultDisplay

            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = adContainer.width.toFloat()
            // If the ad hasn't been laid out, default to the full screen width
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            // Converts pixels to dp, so 1080 px at density 3 gives 360, and toInt drops any
            // fraction.
            val adWidth = (adWidthPixels / density).toInt()

            val context = mContext.applicationContext ?: mContext
            val resources: Resources? = context.resources
            val displayMetrics = resources?.displayMetrics
            val config = resources?.configuration
            // Stays -1 only when resources, metrics or configuration are null; that case returns
            // AdSize.INVALID instead.
            var screenHeightDp: Int = -1

            if (displayMetrics != null && config != null) {
                val orientation: Int = config.orientation
                // always true, so the screen height in dp is used
                if (orientation == orientation) {
                    screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density)
                } else {
                    screenHeightDp = Math.round(displayMetrics.widthPixels / displayMetrics.density)
                }
            }

            val mediumAdSize: AdSize
            if (screenHeightDp == -1) {
                mediumAdSize = AdSize.INVALID
            } else {
                // Caps the height at 15 percent of the screen height and never above 90; a 640 dp
                // screen gives round(96) = 96, so the cap is 90.
                val maxHeight = Math.min(90, Math.round(screenHeightDp.times(0.15f)))
                // Keeps the width-based height between 50 and the cap; a 360 dp width gets 56 from
                // getHeightIndex, which is inside 50 to 90, so 56 is kept.
                val height: Int = Math.max(Math.min(getHeightIndex(adWidth), maxHeight), 50)

                mediumAdSize = AdSize(adWidth, height)
            }
            mediumAdSize.adaptive = true

            return mediumAdSize
        }

        /**
         * Scales the width by a ratio that depends on its band, with fixed heights of 81 for
         * widths 633 to 655 and 68 for widths 433 to 526; a width of 700 gives round(700 / 728 ×
         * 90) = 87.
         */
        private fun getHeightIndex(adWidth: Int): Int {
            if (adWidth > 655)
                return Math.round(adWidth.div(728f).times(90f))
            if (adWidth > 632)
                return 81
            if (adWidth > 526)
                return Math.round(adWidth.div(468f).times(60f))
            return if (adWidth > 432)
                68
            else
                Math.round(adWidth.div(320f).times(50f))
        }
    }

}
