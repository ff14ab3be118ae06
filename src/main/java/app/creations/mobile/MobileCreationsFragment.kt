/*
 * Lists saved downloads in a one-column grid and opens a viewer for the item the user taps.
 * getInstance packs the list into the fragment arguments. onCreateView then inflates the binding,
 * and initMobileViews reads the list back and hands it to setAdapterMobileCreations, which either
 * fills the RecyclerView or shows the empty layout. The fragment also serves as the adapter's
 * click listener, and each callback sends the chosen item to an image or a video viewer activity
 * under the "Model" key.
 */
package app.creations.mobile

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.download.listener.MobileItemClickListener
import app.download.model.CreationItem
import app.mobile.adapters.CreationsMobileAdapter
import app.ui.binding.MobileVideosBinding
import com.app.fb.downloader.videos.mobile_activities.MobileSavedImageViewerActivity
import com.app.fb.downloader.videos.mobile_activities.MobileSavedVideoViewerActivity
import java.util.Collections

class MobileCreationsFragment : Fragment(), MobileItemClickListener {
    private val TAG = "CreationsVidLog:"

    private lateinit var mobileBinding: MobileVideosBinding
    /**
     * This holds the copy read from the arguments and is replaced each time the view is created.
     */
    var listDownloadedVideosMobile: ArrayList<CreationItem> = ArrayList()

    companion object {
        fun getInstance(model: ArrayList<CreationItem>): MobileCreationsFragment {
            val bundle = Bundle()
            // The "Model" key must match the one initMobileViews reads; CreationItem is
            // Parcelable, which lets the list travel in a Bundle.
            bundle.putParcelableArrayList("Model", model)
            val fragment = MobileCreationsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initMobileViews() {
        val bundle = requireArguments()
        // Throws if the fragment was built without getInstance, because then there is no "Model"
        // list. A copy, so reversing it leaves the caller's list, and the order a view made again
        // shows, as they were.
        listDownloadedVideosMobile = ArrayList(bundle.getParcelableArrayList<CreationItem>("Model")!!)

        mobileBinding.filesAnimation.loop(true)

        setAdapterMobileCreations(listDownloadedVideosMobile)
    }

    private fun setAdapterMobileCreations(list: ArrayList<CreationItem>) {
        Log.d(TAG, "setAdapter: Size: " + list.size)
        val manager = GridLayoutManager(requireContext(), 1)

        // A non-empty list is reversed in place, so items [a, b, c] show as c, b, a; an empty list
        // only switches visibility and sets no adapter or layout manager.
        if (list.size > 0) {

            Collections.reverse(list)

            mobileBinding.recyclerView.setVisibility(View.VISIBLE)
            mobileBinding.emptyLayout.setVisibility(View.GONE)

            val adapter = CreationsMobileAdapter(requireContext(), list, this)
            manager.spanSizeLookup = CreationsSpanSizeLookup(adapter)
            mobileBinding.recyclerView.layoutManager = manager
            mobileBinding.recyclerView.adapter = adapter
        } else {
            mobileBinding.recyclerView.setVisibility(View.GONE)
            mobileBinding.emptyLayout.setVisibility(View.VISIBLE)
        }
    }

    internal class CreationsSpanSizeLookup(private val adapter: CreationsMobileAdapter) :
        GridLayoutManager.SpanSizeLookup() {
        /**
         * Every view type maps to span 1, and with the span count of 1 set above, each item fills
         * a whole row.
         */
        override fun getSpanSize(position: Int): Int {
            return when (adapter.getItemViewType(position)) {
                0 -> 1
                else -> 1
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mobileBinding = MobileVideosBinding.inflate(layoutInflater, container, false)
        // This must run after mobileBinding is assigned, because initMobileViews and the adapter
        // setup read the lateinit binding and would throw if it were unset.
        initMobileViews()
        return mobileBinding.root
    }

    override fun onImageMobileItemClicked(item: CreationItem) {
        Log.d(TAG, "onImageItemClicked: ")
        startActivity(Intent(requireContext(), MobileSavedImageViewerActivity::class.java).apply {
            // The tapped item goes along as a Parcelable extra under the same "Model" key the
            // arguments use.
            putExtra("Model", item)
        })
    }

    override fun onVideoMobileItemClicked(item: CreationItem) {
        Log.d(TAG, "onVideoItemClicked: ")
        startActivity(Intent(requireContext(), MobileSavedVideoViewerActivity::class.java).apply {
            putExtra("Model", item)
        })
    }
}
