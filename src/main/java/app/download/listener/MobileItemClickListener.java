/*
 * Separate callbacks for image and video selections, each passing the chosen CreationItem.
 */
package app.download.listener;

import app.download.model.CreationItem;

public interface MobileItemClickListener {

    void onImageMobileItemClicked(CreationItem item);

    void onVideoMobileItemClicked(CreationItem item);
}
