/*
 * Shows one user's story bucket as a grid, fetched with a single GraphQL POST that carries the
 * cookie and key stored in MobileMainPrefs. onCreate inflates the binding, then initMobileViews
 * reads the user id from the "Model" extra and starts the request, and only after that are the
 * banner and interstitial ads loaded. The response handler fills the header name and avatar,
 * stores the owner id in currentUserMobileId and hands the story edges to StoryDetailAdapter.
 * Story taps open an image or video viewer through AdHelper, and the profile buttons do anything
 * only after a response has set the owner id.
 */
package com.app.fb.downloader.videos.mobile_activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.network.core.Request
import app.network.core.Priority
import app.error.ResponseException
import app.listener.ResponseListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.video.fb.downloader.videos.R
import app.mobile.adapters.StoryDetailAdapter
import app.ads.AdHelper
import app.ui.binding.MobileUserStoriesDetailsBinding
import app.download.listener.MediaItemClickListener
import app.mobile.models.StoriesBuckets
import app.common.mobile.MobileMainPrefs
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.InterstitialAd
import org.json.JSONException
import org.json.JSONObject

class MobileUserStoriesDetailsActivity : AppCompatActivity(), View.OnClickListener, MediaItemClickListener {

    lateinit var mobileBinding: MobileUserStoriesDetailsBinding
    /**
     * Set once in initMobileFullAd and handed as is, null included, to AdHelper on each story
     * click.
     */
    private var fullMobileScreenAd: InterstitialAd? = null
    private var userMobileId: String? = null
    /**
     * Comes from the response's story_bucket_owner id, not from the intent; it stays null until a
     * response parses, which keeps the profile buttons inert.
     */
    private var currentUserMobileId: String? = null
    val TAG = "StDetailsLog:"


    /**
     * Both the "isFbMobileLogin" flag and a parsed owner id are required; if either is missing the
     * tap only writes a log line.
     */
    private fun fbMobileProfileIntent() {
        val mobilePrefs = MobileMainPrefs.getInstance(this)
        val isLoggedIn = mobilePrefs.getBoolean("isFbMobileLogin")
        if (isLoggedIn && currentUserMobileId != null) {
            Log.d(TAG, "fbProfileIntent: $currentUserMobileId")
            getOpenMobileFbIntent()
        } else {
            Log.d(TAG, "fbProfileIntent: Not $currentUserMobileId")
        }
    }


    // Loads the story bucket of the user passed in the "Model" extra.
    private fun getMobileFbUserStories() {
        Log.d(TAG, "getFacebookUserStories: $userMobileId")
        // spinLoader is hidden again on each handled outcome: in onError, at the end of a parsed
        // response, and in the JSONException catch.
        mobileBinding.spinLoader.visibility = View.VISIBLE
        val anRequest = Request.PostRequestBuilder<Request.PostRequestBuilder<*>>("https://www.facebook.com/api/graphql/")

        anRequest.addHeaders("accept-language", "en,en-US;q=0.9,fr;q=0.8,ar;q=0.7")
        val sp = MobileMainPrefs.getInstance(this)
        val prefsCookies = sp.getString("fbMobileCookies")
        // Cookie and fb_dtsg come from MobileMainPrefs, so the request runs under the stored login
        // session.
        anRequest.addHeaders("cookie", prefsCookies)
        anRequest.addHeaders(
            "user-agent",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36"
        )
        anRequest.addHeaders("Content-Type", "application/json")

        val prefsKey = sp.getString("fbMobileKey")


        anRequest.addBodyParameter("fb_dtsg", prefsKey)

        // Example: userMobileId "123" gives
        // {"bucketID":"123","initialBucketID":"123","initialLoad":false,"scale":5}; a missing
        // extra is interpolated as the text null.
        val mVariables = "{\"bucketID\":\"${userMobileId}\",\"initialBucketID\":\"${userMobileId}" +
                "\",\"initialLoad\":false,\"scale\":5}"
        anRequest.addBodyParameter("variables", mVariables)
        anRequest.addBodyParameter("doc_id", "2558148157622405")

        anRequest.setPriority(Priority.MEDIUM)
        anRequest.build().getAsJSONObject(object : ResponseListener {
            override fun onError(anError: ResponseException) {
                Log.d(TAG, "onError: ${anError.localizedMessage}")
                mobileBinding.spinLoader.visibility = View.GONE
                Toast.makeText(
                    this@MobileUserStoriesDetailsActivity,
                    "Cannot get Users list.\nTry again later.", Toast.LENGTH_LONG
                ).show()
                // The grid is hidden on failure so no list stays visible next to the error toast.
                mobileBinding.layoutStoriesRv.visibility = View.GONE
            }

            override fun onResponse(response: JSONObject) {
                Log.d(TAG, "onResponse: ")
                System.out.println("JsonResp- $response")
                try {
                    val data = response.getJSONObject("data")
                    // A missing key among data, bucket, story_bucket_owner, name,
                    // profile_picture.uri or id throws JSONException, which the catch below
                    // handles by only hiding the spinner, with no toast and the grid left as it
                    // was.
                    val storiesJsonObject = data.getJSONObject("bucket")
                    val ownerObj = storiesJsonObject.getJSONObject("story_bucket_owner")
                    val profileName = ownerObj.getString("name")
                    val uri = ownerObj.getJSONObject("profile_picture").getString("uri")
                    currentUserMobileId = ownerObj.getString("id")
                    Log.d(TAG, "onResponse: Name: $profileName , Profile: $uri Id: $currentUserMobileId")
                    mobileBinding.tvCurrentUser.text = profileName
                    // The avatar loads on its own path, while the story list below is parsed at
                    // once; loaderUser is hidden whether the image loads or fails.
                    val request = Glide.with(this@MobileUserStoriesDetailsActivity)
                        .load(uri)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                Log.d(TAG, "onLoadFailed: ")
                                mobileBinding.loaderUser.visibility = View.GONE
                                // Returning false leaves Glide to do its default failure handling
                                // on the target.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                Log.d(TAG, "onResourceReady: ")
                                mobileBinding.loaderUser.visibility = View.GONE
                                // Returning false lets Glide put the drawable into ivCurrentUser
                                // itself.
                                return false
                            }
                        })
                    request.into(mobileBinding.ivCurrentUser)


                    // Reads the same bucket object again; Gson maps unified_stories into
                    // StoriesBuckets, whose edgeModel list feeds the adapter.
                    val unifiedObj = data.getJSONObject("bucket").getJSONObject("unified_stories")
                    val gson = Gson()
                    val type = object : TypeToken<StoriesBuckets>() {}.type
                    val fbBuckets: StoriesBuckets = gson.fromJson(unifiedObj.toString(), type)

                    // An empty edge list shows emptyLayout and a toast instead of the grid.
                    if (fbBuckets.edgeModel.size > 0) {
                        val edges = fbBuckets.edgeModel

                        // The activity is passed as both context and MediaItemClickListener, so
                        // item taps return to onImageItemClicked and onVideoItemClicked.
                        val storyAdapter = StoryDetailAdapter(
                            this@MobileUserStoriesDetailsActivity,
                            edges, this@MobileUserStoriesDetailsActivity
                        )
                        mobileBinding.layoutStoriesRv.visibility = View.VISIBLE
                        // Two spans per row; the lookup below decides how many each item uses.
                        val layoutManager = GridLayoutManager(this@MobileUserStoriesDetailsActivity, 2)
                        // View types 0 and 2 fill the whole row of two columns.
                        layoutManager.spanSizeLookup = object :
                            GridLayoutManager.SpanSizeLookup() {
                            // Example: two consecutive items of view type 1 each take one span and
                            // share a row, while a type 0 item takes both spans and stands alone.
                            override fun getSpanSize(i: Int): Int = when (storyAdapter.getItemViewType(i)) {
                                0,
                                2 -> 2
                                else -> 1
                            }
                        }
                        mobileBinding.recyclerViewUsers.layoutManager = layoutManager
                        mobileBinding.recyclerViewUsers.adapter = storyAdapter

                    } else {
                        Log.d(TAG, "onResponse: No Stories")
                        mobileBinding.emptyLayout.visibility = View.VISIBLE
                        Toast.makeText(this@MobileUserStoriesDetailsActivity, "No Stories Found.", Toast.LENGTH_LONG)
                            .show()
                    }
                    mobileBinding.spinLoader.visibility = View.GONE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    mobileBinding.spinLoader.visibility = View.GONE
                    Log.d(TAG, "onResponse: Crash ${e.localizedMessage}")
                }

            }
        })
    }

    private fun getOpenMobileFbIntent() {
        try {
            // setPackage limits the view intent to the Facebook app; when it is not installed
            // startActivity throws, and the catch only logs, so the tap has no visible effect.
            val facebookIntent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/$currentUserMobileId"))
            facebookIntent.setPackage("com.facebook.katana")
            startActivity(facebookIntent)
        } catch (e: Exception) {
            Log.d(TAG, "getOpenFacebookIntent: ${e.localizedMessage}")
        }
    }

    private fun initMobileBannerAd() {
            AdHelper.loadMobileAdMobBanner(
                this,
                mobileBinding.smallBannerMain.bannerContainer
            )

    }

    private fun initMobileFullAd() {
            // The result is kept in the field so the later story clicks can show it before opening
            // a viewer.
            fullMobileScreenAd = AdHelper.loadAppMobileScreenAd(this)

    }

    private fun initMobileViews() {
        // Must be read before getMobileFbUserStories runs, since the request body is built from
        // this value.
        userMobileId = intent.getStringExtra("Model")
        mobileBinding.filesAnimation.loop(true)
        mobileBinding.ivFbIntent.setOnClickListener(this)
        mobileBinding.tvFbIntent.setOnClickListener(this)
        mobileBinding.ivHeader.setOnClickListener(this)
        getMobileFbUserStories()

    }

    /**
     * ivHeader acts as back, and ivFbIntent and tvFbIntent both lead to the same profile action; a
     * null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        val viewId: Int? = v?.id
        if (viewId != null) {
            if (viewId == R.id.ivHeader) {
                onBackPressed()
            } else if (viewId == R.id.ivFbIntent) {
                fbMobileProfileIntent()
            } else if (viewId == R.id.tvFbIntent) {
                fbMobileProfileIntent()
            }
        }
    }

    /**
     * The binding has to exist before initMobileViews and initMobileBannerAd, since both use its
     * views; setContentView makes those views the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileBinding = MobileUserStoriesDetailsBinding.inflate(layoutInflater)
        setContentView(mobileBinding.root)
        initMobileViews()
        initMobileBannerAd()
        initMobileFullAd()
    }

    /**
     * The story string is forwarded unchanged under the same "Model" key, and AdHelper is given
     * the intent to start together with the interstitial.
     */
    override fun onImageItemClicked(model: String?) {
        Log.d(TAG, "onImageItemClicked: ")
        val intent = Intent(this, MobileStoryImageViewerActivity::class.java)
        intent.putExtra("Model", model)
        AdHelper.callForMobileAdBeforeStartActivity(this, fullMobileScreenAd, intent, true)
    }

    /**
     * Same flow as the image click, only the target is the video viewer.
     */
    override fun onVideoItemClicked(model: String?) {
        Log.d(TAG, "onVideoItemClicked: ")
        val intent = Intent(this, MobileStoryVideoViewerActivity::class.java)
        intent.putExtra("Model", model)
        AdHelper.callForMobileAdBeforeStartActivity(this, fullMobileScreenAd, intent, true)
    }

}
