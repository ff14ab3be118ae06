/*
 * Shows a list of saved creation items, in reverse of the order given, and opens an image or video
 * viewer for a tapped item. getInstance stores the list in the arguments bundle under "Model".
 * onCreateView inflates the binding, then reads that list back and reverses a copy for the
 * adapter, or shows the empty layout when the list is empty. The fragment passes itself to the
 * adapter as the click listener, and each click handler starts a viewer activity with the item
 * under the same "Model" key.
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
import app.ui.binding.MobileImagesBinding
import com.app.fb.downloader.videos.mobile_activities.MobileSavedImageViewerActivity
import com.app.fb.downloader.videos.mobile_activities.MobileSavedVideoViewerActivity

class CreationsFragment : Fragment(), MobileItemClickListener {

    private val TAG = "CreationsImgLog:"
    private lateinit var mobileBinding : MobileImagesBinding
    /**
     * Holds the reversed copy once the views are built, and is replaced each time onCreateView
     * runs.
     */
    var listDownloadedMobileVideos: ArrayList<CreationItem> = ArrayList()

    private fun initMobileViews() {
        // Throws if the fragment was not built with a "Model" list, which getInstance always
        // supplies. A copy, so reversing it leaves the caller's list, and the order a view made
        // again shows, as they were.
        listDownloadedMobileVideos = ArrayList(requireArguments().getParcelableArrayList<CreationItem>("Model")!!)
        mobileBinding.filesAnimation.loop(true)
        setMobileAdapterCreations(listDownloadedMobileVideos)
    }
    private fun setMobileAdapterCreations(list: ArrayList<CreationItem>) {
        Log.d(TAG, "setAdapter: Size: ${list.size}")

        // One span per row, so the grid lays the items out as a single column.
        val layoutManager = GridLayoutManager(requireContext(), 1)
        if (list.isNotEmpty()) {
            // Reverses in place, so items A, B, C are shown as C, B, A.
            list.reverse()
            mobileBinding.recyclerView.visibility = View.VISIBLE
            mobileBinding.emptyLayout.visibility = View.GONE

            val adapter = CreationsMobileAdapter(requireContext(), list, this)
            layoutManager.spanSizeLookup = AdapterSpanLookup(adapter)

            mobileBinding.recyclerView.layoutManager = layoutManager
            mobileBinding.recyclerView.adapter = adapter
        } else {
            mobileBinding.recyclerView.visibility = View.GONE
            mobileBinding.emptyLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding has to exist before initMobileViews runs, because that method reaches its
        // views.
        mobileBinding = MobileImagesBinding.inflate(layoutInflater, container, false)
        initMobileViews()
        return mobileBinding.root
    }

    class AdapterSpanLookup(private val adapter: CreationsMobileAdapter) :
        GridLayoutManager.SpanSizeLookup() {
        /**
         * Every view type falls to the else branch, so each item takes one span, which is the full
         * width of the single-column grid.
         */
        override fun getSpanSize(position: Int): Int {
            return when (adapter.getItemViewType(position)) {

                else -> 1
            }
        }
    }

    /**
     * The fragment must be attached here, because requireContext throws if it is not.
     */
    override fun onImageMobileItemClicked(item: CreationItem?) {
        Log.d(TAG, "onImageItemClicked: ")
        val intent =Intent(requireContext(), MobileSavedImageViewerActivity::class.java)
        item.let { intent.putExtra("Model", it) }
        startActivity(intent)
    }

    override fun onVideoMobileItemClicked(item: CreationItem?) {
        Log.d(TAG, "onVideoItemClicked: ")
        val intent = Intent(requireContext(), MobileSavedVideoViewerActivity::class.java)
        item.let { intent.putExtra("Model", it) }
        startActivity(intent)
    }

    companion object {
        /**
         * The list travels in the arguments bundle, which the fragment keeps when it is recreated,
         * so initMobileViews can always read it back.
         */
        fun getInstance(model: ArrayList<CreationItem>): CreationsFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("Model", model)
            val fragment = CreationsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
