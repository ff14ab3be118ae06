package com.app.fb.downloader.videos.mobile_activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.video.fb.downloader.videos.R

class MobileSplashActivity : AppCompatActivity() {

    private fun moveToMobileMain() {
        startActivity(Intent(this, MobilePoliciesActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_splash)
    }

    /**
     * Runs on every resume, so each return here schedules another jump after 4000 ms. The splash
     * itself is never finished.
     */
    override fun onResume() {
        super.onResume()
        Handler().postDelayed({
            moveToMobileMain()
        }, 4000)
    }
}
