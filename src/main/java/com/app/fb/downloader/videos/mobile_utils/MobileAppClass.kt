/*
 * Application entry point that, on start, exposes itself and one open-ad helper through companion
 * fields. It then starts the Mobile Ads SDK and swaps the DEFAULT and MONOSPACE typefaces for one
 * bundled font.
 */
package com.app.fb.downloader.videos.mobile_utils

import com.app.fb.downloader.videos.mobile_ads.MobileOpenAdHelper

import androidx.multidex.MultiDexApplication

import app.common.mobile.FontUtils
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class MobileAppClass : MultiDexApplication() {


    companion object {
        var mobileAppClass: MobileAppClass? = null
        var mobileOpenAdHelper: MobileOpenAdHelper? = null
    }

    override fun onCreate() {
        super.onCreate()
        mobileAppClass = this
        // Built here, the helper registers its observers before the first foreground event.
        mobileOpenAdHelper = MobileOpenAdHelper(this)

        MobileAds.initialize(this, InitListener())

        FontUtils.setMobileDefaultFont(this,"DEFAULT","app_font_main.ttf")
        FontUtils.setMobileDefaultFont(this,"MONOSPACE","app_font_main.ttf")

    }

    class InitListener : OnInitializationCompleteListener {
        /**
         * Initialization results are ignored, and nothing waits for this call.
         */
        override fun onInitializationComplete(status: InitializationStatus) {

        }
    }
}
