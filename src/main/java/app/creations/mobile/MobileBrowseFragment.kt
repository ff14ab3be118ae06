package app.creations.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.app.fb.downloader.videos.mobile_activities.MobileFbLoginForStoriesActivity
import com.app.fb.downloader.videos.mobile_activities.MobileStoryVideoViewerActivity
import com.video.fb.downloader.videos.R

import app.ui.binding.MobileBrowseBinding
import app.dialog.download.DismissibleDialog
import app.dialog.download.DownloadDialog
import app.download.listener.DownloadClickListener
import app.common.mobile.MobileMainPrefs

/**
 * The Browse tab. Shows Facebook in the WebView once the stored "isFbMobileLogin" flag is true,
 * else the login prompt. A video the page loads is offered for download.
 */
class MobileBrowseFragment : Fragment(), View.OnClickListener {
    private lateinit var mobileBinding: MobileBrowseBinding
    private lateinit var loadingDialogMobile: DismissibleDialog
    private val TAG: String = "BrowseLog:"
    private val FB_MOBILE_URL = "https://m.facebook.com/"

    private fun initMobileViews() {
        loadingDialogMobile = DismissibleDialog(requireActivity())
        mobileBinding.cvLogin.setOnClickListener(this@MobileBrowseFragment)
        mobileBinding.swipeContainer.setOnRefreshListener {
            mobileBinding.webViewMobile.reload()
        }
        mobileBinding.webViewMobile.settings.javaScriptEnabled = true
        mobileBinding.webViewMobile.webViewClient = BrowseWebViewClient()
        showMobileBrowserOrLogin()
    }

    /**
     * The page once the stored "isFbMobileLogin" flag is true, else the login prompt.
     */
    private fun showMobileBrowserOrLogin() {
        val isLogin =
            MobileMainPrefs.getInstance(requireContext()).getBoolean("isFbMobileLogin")
        Log.d(TAG, "showBrowserOrLogin: Login $isLogin")
        if (isLogin) {
            mobileBinding.loginDetailsLayout.visibility = View.GONE
            mobileBinding.swipeContainer.visibility = View.VISIBLE
            mobileBinding.webViewMobile.loadUrl(FB_MOBILE_URL)
        } else {
            mobileBinding.swipeContainer.visibility = View.GONE
            mobileBinding.loginDetailsLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Request code 100 must match the check in onActivityResult. Does nothing if already logged
     * in.
     */
    private fun loginMobileProcedure() {
        Log.d(TAG, "loginProcedure: ")
        val isLogin =
            MobileMainPrefs.getInstance(requireContext()).getBoolean("isFbMobileLogin")
        if (!isLogin) {
            val intent = Intent(requireContext(), MobileFbLoginForStoriesActivity::class.java)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * The viewer plays, downloads and shares the URL passed under the "Model" extra.
     */
    private fun offerMobileVideoDownload(videoUrl: String) {
        Log.d(TAG, "offerVideoDownload: $videoUrl")
        val dialog = DownloadDialog(requireActivity(), object : DownloadClickListener {
            override fun onDownloadClicked() {
                val viewerIntent =
                    Intent(requireContext(), MobileStoryVideoViewerActivity::class.java)
                viewerIntent.putExtra("Model", videoUrl)
                startActivity(viewerIntent)
            }
        })
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mobileBinding = MobileBrowseBinding.inflate(inflater, container, false)
        initMobileViews()
        return mobileBinding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is read again: the login screen must also have stored it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            showMobileBrowserOrLogin()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cvLogin -> loginMobileProcedure()
        }
    }

    /**
     * Shows the loading dialog while a page loads and ends the swipe's refresh when it finishes.
     * A resource whose URL holds ".mp4" is offered for download.
     */
    inner class BrowseWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadingDialogMobile.show()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loadingDialogMobile.dropThisDialog()
            mobileBinding.swipeContainer.isRefreshing = false
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            if (url != null && url.contains(".mp4")) {
                offerMobileVideoDownload(url)
            }
        }
    }
}
