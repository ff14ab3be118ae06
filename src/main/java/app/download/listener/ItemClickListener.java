package app.download.listener;

import app.download.model.MobileListItem;

/**
 * Receives the MobileListItem that was clicked.
 */
public interface ItemClickListener {

    void onItemClicked(MobileListItem mobileListItem);
}
