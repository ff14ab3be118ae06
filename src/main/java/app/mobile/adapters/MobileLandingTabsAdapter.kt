/*
 * Maps pager positions to three fragments created elsewhere and passed in, returning the same
 * instances each time instead of building new ones. The page count is the tabCount given to the
 * constructor, not the number of fragments.
 */
package app.mobile.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.creations.mobile.LinkFragment
import app.creations.mobile.MobileBrowseFragment
import app.creations.mobile.MobileUserStoriesFragment
import androidx.fragment.app.FragmentPagerAdapter

class MobileLandingTabsAdapter(
    fm: FragmentManager,
    private val tabCount: Int,
    private val mobileLinkDownloadFragment: LinkFragment,
    private val mobileBrowseFragment: MobileBrowseFragment,
    private val mobileUserStoriesFragment: MobileUserStoriesFragment

) : FragmentPagerAdapter(
    fm
) {
    override fun getCount(): Int {
        return tabCount
    }

    override fun getItem(position: Int): Fragment {


        // Positions 0 to 2 map in order to the link, browse and user stories fragments; any other
        // position falls back to the link fragment.
        return when (position) {
            0 -> mobileLinkDownloadFragment
            1 -> mobileBrowseFragment
            2 -> mobileUserStoriesFragment
            else -> mobileLinkDownloadFragment
        }

    }
}
