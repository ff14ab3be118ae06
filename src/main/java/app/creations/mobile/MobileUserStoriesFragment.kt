/*
 * Shows the signed-in account and the accounts that have story buckets, or a login panel when no
 * session flag is stored. Session state lives in MobileMainPrefs under isFbMobileLogin,
 * fbMobileCookies and fbMobileKey, and onActivityResult reads the flag again after the activity
 * started with request code 100 returns OK. getUserMobileDataUsingFbApi posts a GraphQL query that
 * carries the stored cookies and key. It reads the user's name, picture and id from the reply,
 * turns unified_stories_buckets into StoriesBuckets through Gson, and hands its edges to
 * UserStoryAdapter. The fetched id feeds the profile deep link, and an item click passes the
 * clicked node id to the details activity.
 */
package app.creations.mobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.app.fb.downloader.videos.mobile_activities.MobileFbLoginForStoriesActivity
import com.app.fb.downloader.videos.mobile_activities.MobileUserStoriesDetailsActivity
import com.video.fb.downloader.videos.R

import app.network.core.Request
import app.network.core.Priority
import app.error.ResponseException
import app.listener.ResponseListener
import app.ui.binding.MobileUserStoriesBinding
import app.mobile.adapters.UserStoryAdapter
import app.download.listener.ItemClickListener
import app.common.mobile.MobileMainPrefs
import app.common.mobile.MobileUtils
import app.mobile.models.MobileListItem
import app.mobile.models.StoriesBuckets

import com.bumptech.glide.Glide
import com.google.gson.Gson

import org.json.JSONObject

class MobileUserStoriesFragment : Fragment(), View.OnClickListener, ItemClickListener {
    /**
     * Set only from a successful GraphQL response, so it stays null until one arrives;
     * fbProfileMobileIntent checks this before building the deep link.
     */
    private var currentUserMobileId: String? = null
    /**
     * Assigned in onCreateView before initMobileViews runs. ProfileImageListener also reads it, so
     * any access before inflation throws UninitializedPropertyAccessException.
     */
    lateinit var mobileBinding: MobileUserStoriesBinding
    /**
     * Public because ProfileImageListener logs under the same tag.
     */
    val TAG: String = "StoriesLog:"
    private fun initMobileViews() {
        // A span count of 1 makes the grid lay out as a single-column list.
        mobileBinding.recyclerViewUsers.layoutManager =
            GridLayoutManager(requireContext(), 1)
        mobileBinding.filesAnimation.loop(true)
        mobileBinding.cvLogin.setOnClickListener(this@MobileUserStoriesFragment)
        mobileBinding.ivFbIntent.setOnClickListener(this@MobileUserStoriesFragment)
        mobileBinding.tvFbIntent.setOnClickListener(this@MobileUserStoriesFragment)
        mobileBinding.ivLogOut.setOnClickListener(this@MobileUserStoriesFragment)
        // The stored flag picks the visible panel. When it is true, the data request starts right
        // away, while onCreateView is still running.
        val isLogin =
            MobileMainPrefs.getInstance(requireContext()).getBoolean("isFbMobileLogin")
        if (isLogin) {
            Log.d(TAG, "initMobileViews: Login True")
            mobileBinding.loginDetailsLayout.visibility = View.GONE
            mobileBinding.layoutStoriesRv.visibility = View.VISIBLE
            getUserMobileDataUsingFbApi()
        } else {
            Log.d(TAG, "initMobileViews: Login False")
            mobileBinding.layoutStoriesRv.visibility = View.GONE
            mobileBinding.loginDetailsLayout.visibility = View.VISIBLE
        }
    }

    private fun getOpenMobileFacebookIntent() {
        try {
            // Builds a profile deep link from the fetched id.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("fb://profile/$currentUserMobileId")
            )
            // Limits the intent to this one package. If that package is not installed,
            // startActivity throws ActivityNotFoundException, and the catch below only logs it.
            intent.setPackage("com.facebook.katana")
            startActivity(intent)
        } catch (e: Exception) {
            Log.d(TAG, "getOpenFacebookIntent: " + e.localizedMessage)
        }
    }

    private fun fbProfileMobileIntent() {
        val isLogin =
            MobileMainPrefs.getInstance(requireContext()).getBoolean("isFbMobileLogin")
        if (isLogin) {
            // The login flag and a fetched id must both be present; otherwise the tap is only
            // logged.
            if (currentUserMobileId != null) {
                Log.d(TAG, "fbProfileIntent: $currentUserMobileId")
                getOpenMobileFacebookIntent()
            } else {
                Log.d(TAG, "fbProfileIntent: Not $currentUserMobileId")
            }
        } else {
            Log.d(TAG, "fbProfileIntent: Not $currentUserMobileId")
        }
    }

    private fun getUserMobileDataUsingFbApi() {
        Log.d(TAG, "getUserDataUsingFbApi: ")
        val isConnected = MobileUtils.isMobileConnectionAvailable(requireContext())
        // When offline, both content panels are hidden and the empty layout is shown. No request
        // is sent and the spinner never appears.
        if (!isConnected) {
            mobileBinding.layoutStoriesRv.visibility = View.GONE
            mobileBinding.loginDetailsLayout.visibility = View.GONE
            mobileBinding.emptyLayout.visibility = View.VISIBLE
            return
        }

        mobileBinding.spinLoader.visibility = View.VISIBLE
        // GraphQL query for the logged-in user's profile and story buckets
        val builder = Request.PostRequestBuilder<Request.PostRequestBuilder<*>>("https://www.facebook.com/api/graphql/")
        builder.addHeaders("accept-language", "en,en-US;q=0.9,fr;q=0.8,ar;q=0.7")
        // The cookie string saved in prefs is sent unchanged in the cookie header.
        builder.addHeaders(
            "cookie", MobileMainPrefs.getInstance(requireContext())
                .getString("fbMobileCookies")
        )

        builder.addHeaders(
            "user-agent",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36"
        )
        builder.addHeaders("Content-Type", "application/json")
        val fbKey =
            MobileMainPrefs.getInstance(requireContext()).getString("fbMobileKey")
        // fb_dtsg comes from the stored key and travels in the form body along with the variables
        // and doc_id below.
        builder.addBodyParameter("fb_dtsg", fbKey)
        // Asks for bucketsCount 200 in a single call. Nothing here pages further, so the list
        // shows only what this one response returns.
        builder.addBodyParameter(
            "variables",
            "{\"bucketsCount\":200,\"initialBucketID\":null,\"pinnedIDs\":[\"\"],\"scale\":3}"
        )
        builder.addBodyParameter("doc_id", "2893638314007950")
        builder.setPriority(Priority.MEDIUM)
        val request = builder.build()
        // Both callbacks run after the network result arrives and then write into the fragment's
        // views.
        request.getAsJSONObject(object : ResponseListener {
            override fun onResponse(response: JSONObject) {
                Log.d(TAG, "onResponse: ")
                try {
                    // Each getJSONObject or getString throws JSONException when a key is missing.
                    // That lands in the catch below, which only hides the spinner and logs, so the
                    // panels stay as they were.
                    val userName =
                        response.getJSONObject("data").getJSONObject("me").getString("name")
                    val userProfile = response.getJSONObject("data").getJSONObject("me")
                        .getJSONObject("profile_picture").getString("uri")
                    // Assigned before the buckets are parsed, so a failure further down still
                    // leaves the id for the profile link.
                    currentUserMobileId =
                        response.getJSONObject("data").getJSONObject("me").getString("id")
                    Log.d(
                        TAG,
                        "onResponse: Name: $userName , Profile: $userProfile Id: $currentUserMobileId"
                    )
                    // The small user loader stays visible until Glide reports success or failure
                    // to ProfileImageListener, which hides it.
                    mobileBinding.loaderUser.visibility = View.VISIBLE
                    mobileBinding.tvCurrentUser.text = userName
                    Glide.with(requireContext()).load(userProfile).listener(ProfileImageListener(this@MobileUserStoriesFragment))
                        .into(mobileBinding.ivCurrentUser)
                    val bucketsMobileData =
                        response.getJSONObject("data").getJSONObject("me")
                            .getJSONObject("unified_stories_buckets").toString()
                    val gson = Gson()
                    // The TypeToken subclass gives Gson the StoriesBuckets type to build.
                    val bucketsType = BucketsTypeToken().type
                    val storiesBuckets =
                        gson.fromJson<StoriesBuckets>(bucketsMobileData, bucketsType)
                    // An empty edge array hides the list and shows a toast instead of setting an
                    // adapter.
                    if (storiesBuckets.edgeModel.size > 0) {
                        // The parsed list goes to the adapter as its backing data, with no copy
                        // made here.
                        val storyUsersList: ArrayList<MobileListItem> = storiesBuckets.edgeModel
                        val userStoryAdapter =
                            UserStoryAdapter(
                                requireContext(),
                                storyUsersList,
                                this@MobileUserStoriesFragment
                            )

                        mobileBinding.recyclerViewUsers.adapter = userStoryAdapter
                    } else {
                        mobileBinding.recyclerViewUsers.visibility = View.GONE
                        Toast.makeText(requireContext(), "No Users Found.", Toast.LENGTH_LONG)
                            .show()
                    }
                    // Runs in both branches, so the user header appears even when no story buckets
                    // came back.
                    mobileBinding.layoutCurrentUser.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                    mobileBinding.spinLoader.visibility = View.GONE
                    Log.d(TAG, "onResponse: Error: " + e.localizedMessage)
                }

                // Runs after the try/catch, so the spinner is hidden whether parsing succeeded or
                // failed.
                mobileBinding.spinLoader.visibility = View.GONE
            }

            override fun onError(anError: ResponseException) {
                Log.d(TAG, "onError: " + anError.localizedMessage)
                // The user may have left the screen while the request ran; a detached fragment has
                // no context for the toast, and its views are gone.
                if (!isAdded) return
                mobileBinding.spinLoader.visibility = View.GONE
                Toast.makeText(requireContext(), "Cannot get Users list.\nTry again later.", Toast.LENGTH_LONG)
                    .show()
                // Ends in the same state as the offline branch: both panels hidden and the empty
                // layout shown.
                mobileBinding.layoutStoriesRv.visibility = View.GONE
                mobileBinding.loginDetailsLayout.visibility = View.GONE
                mobileBinding.emptyLayout.visibility = View.VISIBLE
            }

        })
    }

    private fun loginMobileProcedure() {
        Log.d(TAG, "loginProcedure: ")
        val isLogin =
            MobileMainPrefs.getInstance(requireContext()).getBoolean("isFbMobileLogin")
        // The login screen opens only when no session flag is stored, so the tap does nothing for
        // a signed-in user. Request code 100 must match the check in onActivityResult.
        if (!isLogin) {
            val intent = Intent(requireContext(), MobileFbLoginForStoriesActivity::class.java)
            startActivityForResult(intent, 100)
        }
    }

    private fun logoutMobileProcedure() {
        val logoutDialog = AlertDialog.Builder(requireActivity())
        // Clears the flag, blanks the key and cookies, and switches back to the login panel. A
        // later initMobileViews then shows login because the flag is false.
        logoutDialog.setPositiveButton("Logout") { dialogInterface, _ ->
            MobileMainPrefs.getInstance(requireActivity())
                .putBoolean("isFbMobileLogin", false)
            MobileMainPrefs.getInstance(requireActivity())
                .putString("fbMobileKey", "")
            MobileMainPrefs.getInstance(requireActivity())
                .putString("fbMobileCookies", "")
            mobileBinding.layoutStoriesRv.visibility = View.GONE
            mobileBinding.loginDetailsLayout.visibility = View.VISIBLE
            dialogInterface.cancel()
        }
        logoutDialog.setNegativeButton("Dismiss") { dialogInterface, _ ->
            dialogInterface.cancel()
        }
        val dialog = logoutDialog.create()
        dialog.setTitle("Do you want to Logout ?")
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be inflated before initMobileViews, because that call may start the
        // request whose callbacks write into it.
        mobileBinding = MobileUserStoriesBinding.inflate(inflater, container, false)
        initMobileViews()
        return mobileBinding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK is handled, so a cancelled login leaves the panels
        // unchanged. The stored flag is checked again instead of relying on the result code alone.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "onActivityResult: Login True")
            val isLogin =
                MobileMainPrefs.getInstance(requireContext())
                    .getBoolean("isFbMobileLogin")
            if (isLogin) {
                mobileBinding.loginDetailsLayout.visibility = View.GONE
                mobileBinding.layoutStoriesRv.visibility = View.VISIBLE
                getUserMobileDataUsingFbApi()
            } else {
                Log.d(TAG, "onActivityResult: Login False")
                mobileBinding.layoutStoriesRv.visibility = View.GONE
                mobileBinding.loginDetailsLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(view: View?) {
        // ivFbIntent and tvFbIntent share one action, so both the icon and the label open the
        // profile.
        when (view?.id) {
            R.id.cvLogin -> loginMobileProcedure()
            R.id.ivFbIntent -> fbProfileMobileIntent()

            R.id.tvFbIntent -> fbProfileMobileIntent()

            R.id.ivLogOut -> logoutMobileProcedure()
        }
    }

    override fun onItemClicked(listItem: MobileListItem?) {
        Log.d(TAG, "onItemClicked: ")
        // Only the clicked item's node id is passed, under the extra key Model. A null item is
        // ignored.
        if (listItem != null) {
            val detailsIntent =
                Intent(requireContext(), MobileUserStoriesDetailsActivity::class.java)
            detailsIntent.putExtra("Model", listItem.nodeDataModel.id)

            startActivity(detailsIntent)
        }
    }
}
