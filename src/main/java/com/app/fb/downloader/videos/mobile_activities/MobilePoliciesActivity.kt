/*
 * First-run screen that shows the policies and remembers acceptance in the "Prefs" shared
 * preferences under "isNewUserApp". On creation the flag is read, and returning users are
 * forwarded to the landing activity at once. New users either continue with the button, which
 * clears the flag, or open the policy viewer.
 */
package com.app.fb.downloader.videos.mobile_activities

import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import app.ui.binding.MobilePoliciesBinding
import androidx.appcompat.app.AppCompatActivity

class MobilePoliciesActivity : AppCompatActivity() {
    private lateinit var mobileBinding: MobilePoliciesBinding
    private lateinit var preferencesMobile: SharedPreferences
    private var isNewUserApp: Boolean = false

    private fun initMobileViews() {
        preferencesMobile = getSharedPreferences("Prefs", MODE_PRIVATE)
        // A missing key defaults to true, so a fresh install counts as a new user.
        isNewUserApp = preferencesMobile.getBoolean("isNewUserApp", true)

        // Users who already accepted the policies go straight to the main screen, and this screen
        // closes so that back there does not return here.
        if (!isNewUserApp) {
            moveToMain()
            finish()
        }

        mobileBinding.ivHeader.setOnClickListener {
            onBackPressed()
        }


        mobileBinding.cvContinue.setOnClickListener {
            // The flag is written with apply(), which saves asynchronously, and this screen is not
            // finished here, so it stays in the back stack once the landing activity starts.
            preferencesMobile.edit().putBoolean("isNewUserApp", false).apply()
            moveToMain()
        }

        mobileBinding.tvPrivacyPolicyView.setOnClickListener {
            moveToMobilePolicyViewer()
        }

    }

    private fun moveToMain() {
        startActivity(Intent(this, MobileLandingActivity::class.java))
    }

    private fun moveToMobilePolicyViewer() {
        startActivity(Intent(this, MobilePoliciesViewerActivity::class.java))
    }

    /**
     * Closes this activity and every activity below it in the task, so back leaves the app instead
     * of returning to an earlier screen.
     */
    override fun onBackPressed() {
        finish()
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mobileBinding = MobilePoliciesBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)

        initMobileViews()
    }
}
