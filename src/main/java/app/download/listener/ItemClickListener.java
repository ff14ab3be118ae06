/*
 * Single callback that hands the clicked MobileListItem to its implementer.
 */
package app.download.listener;

import app.mobile.models.MobileListItem;

public interface ItemClickListener {

    void onItemClicked(MobileListItem mobileListItem);
}
