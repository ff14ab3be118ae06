/*
 * Supplies the pages of a fragment pager. Position 0 gives the images fragment and position 1 the
 * videos fragment. The caller sets the page count.
 */
package app.mobile.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.creations.mobile.CreationsFragment
import app.creations.mobile.MobileCreationsFragment

class MobileTabsAdapter(
    fm: FragmentManager,
    private val tabCount: Int,
    private val mobileImagesFragment: CreationsFragment,
    private val mobileVideosFragment: MobileCreationsFragment
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return tabCount
    }

    /**
     * Any position other than 0 or 1 falls back to the images fragment, so a tabCount above 2
     * repeats that page rather than failing.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return mobileImagesFragment
            1 -> return mobileVideosFragment
        }
        return mobileImagesFragment
    }

}
