/*
 * Shows a purchase screen whose continue card starts the ad-related purchase through a
 * MobileBillingHelper made in onCreate, while the header icon goes back.
 */
package com.app.fb.downloader.videos.mobile_activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads.MobileBillingHelper
import app.ui.binding.ActivityMobileInAppsBinding

class MobileInAppsActivity : AppCompatActivity() {
    private lateinit var mobileBinding: ActivityMobileInAppsBinding
    private lateinit var mobileBillingClient: MobileBillingHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileBinding = ActivityMobileInAppsBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)
        initMobileViews()
    }

    private fun initMobileViews() {
        // Built before the listeners are set, so a tap on the continue card always finds the
        // helper ready.
        mobileBillingClient = MobileBillingHelper(this)

        mobileBinding.ivHeader.setOnClickListener {
            onBackPressed()
        }

        mobileBinding.cvContinue.setOnClickListener {
            mobileBillingClient.buyMobileAdPlan()
        }
    }
}
