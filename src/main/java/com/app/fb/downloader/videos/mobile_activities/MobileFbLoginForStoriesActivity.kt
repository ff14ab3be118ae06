package com.app.fb.downloader.videos.mobile_activities

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import app.ui.binding.ActivityMobileFbLoginForStoriesBinding
import app.common.mobile.MobileMainPrefs

/**
 * Facebook's login page in the WebView. Once a finished page's cookies hold "c_user", the page's
 * fb_dtsg and the cookies are stored with the "isFbMobileLogin" flag, and the screen finishes
 * with RESULT_OK.
 */
class MobileFbLoginForStoriesActivity : AppCompatActivity() {
    private lateinit var mobileBinding: ActivityMobileFbLoginForStoriesBinding
    private val TAG = "LoginLog:"
    private val FB_LOGIN_URL = "https://m.facebook.com/login"
    /**
     * Answers the value of the input named fb_dtsg, or an empty text when the page has none.
     */
    private val FB_DTSG_SCRIPT =
        "(function(){var e=document.getElementsByName('fb_dtsg');return e.length>0?e[0].value:'';})()"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileBinding = ActivityMobileFbLoginForStoriesBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)
        initMobileViews()
    }

    private fun initMobileViews() {
        mobileBinding.ivHeader.setOnClickListener {
            finish()
        }
        mobileBinding.swipeRefreshLayout.setOnRefreshListener {
            mobileBinding.webViewMobile.reload()
        }
        mobileBinding.webViewMobile.settings.javaScriptEnabled = true
        CookieManager.getInstance().setAcceptCookie(true)
        mobileBinding.webViewMobile.webViewClient = LoginWebViewClient()
        mobileBinding.webViewMobile.loadUrl(FB_LOGIN_URL)
    }

    /**
     * The script's result arrives as a JSON string; an empty one (no fb_dtsg on this page) stores
     * nothing, and a later page is awaited.
     */
    private fun saveMobileLogin(dtsgResult: String?, cookies: String) {
        val fbKey = dtsgResult?.removeSurrounding("\"")
        if (fbKey.isNullOrEmpty()) return
        Log.d(TAG, "saveLogin: Login True")
        MobileMainPrefs.getInstance(this).putBoolean("isFbMobileLogin", true)
        MobileMainPrefs.getInstance(this).putString("fbMobileKey", fbKey)
        MobileMainPrefs.getInstance(this).putString("fbMobileCookies", cookies)
        setResult(Activity.RESULT_OK)
        finish()
    }

    inner class LoginWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            mobileBinding.swipeRefreshLayout.isRefreshing = false
            val cookies = CookieManager.getInstance().getCookie(url)
            if (cookies != null && cookies.contains("c_user")) {
                mobileBinding.webViewMobile.evaluateJavascript(FB_DTSG_SCRIPT) { result ->
                    saveMobileLogin(result, cookies)
                }
            }
        }
    }
}
