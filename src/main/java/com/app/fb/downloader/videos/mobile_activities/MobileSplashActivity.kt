package com.app.fb.downloader.videos.mobile_activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.video.fb.downloader.videos.R

class MobileSplashActivity : AppCompatActivity() {
    private val handlerMobile = Handler()

    private fun moveToMobileMain() {
        startActivity(Intent(this, MobilePoliciesActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_splash)
    }

    /**
     * Runs on every resume, so each return here schedules the jump after 4000 ms; leaving before it
     * drops the pending jump. The splash finishes once it has moved on.
     */
    override fun onResume() {
        super.onResume()
        handlerMobile.postDelayed({
            moveToMobileMain()
        }, 4000)
    }

    override fun onPause() {
        handlerMobile.removeCallbacksAndMessages(null)
        super.onPause()
    }
}
