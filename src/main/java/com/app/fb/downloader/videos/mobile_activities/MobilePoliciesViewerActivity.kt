/*
 * Shows the privacy policy page in a WebView with JavaScript and DOM storage enabled, taking its
 * URL from a string resource. The nested client shows a loading spinner when a page starts and
 * hides it when the page finishes.
 */
package com.app.fb.downloader.videos.mobile_activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.MobilePoliciesViewerBinding
import com.video.fb.downloader.videos.R
import androidx.appcompat.app.AppCompatActivity

class MobilePoliciesViewerActivity : AppCompatActivity() {
    private lateinit var mobileBinding: MobilePoliciesViewerBinding

    private fun initMobileViews() {
        mobileBinding.ivHeader.setOnClickListener {
            onBackPressed()
        }

        mobileBinding.webViewMobile.settings.javaScriptEnabled = true
        mobileBinding.webViewMobile.settings.domStorageEnabled = true
        mobileBinding.webViewMobile.webViewClient = PolicyWebViewClient()
        // Errors thrown while starting the load are only printed, and the screen stays open.
        try {
            mobileBinding.webViewMobile.loadUrl(getString(R.string.privacy_policy))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_policies_viewer)

        // The binding root replaces the layout set just above, so the views used below are the
        // ones this binding inflated.
        mobileBinding = MobilePoliciesViewerBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)
        initMobileViews()
    }

    /**
     * Inner so that it can reach the activity's binding. Every page that starts shows the spinner,
     * and every page that finishes hides it.
     */
    inner class PolicyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            mobileBinding.spinLoader.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mobileBinding.spinLoader.visibility = View.VISIBLE
        }
    }
}
