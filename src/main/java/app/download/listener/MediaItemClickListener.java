/*
 * Separate callbacks for image and video selections, each given the media file's path.
 */
package app.download.listener;

public interface MediaItemClickListener {

    void onImageItemClicked(String imagePath);

    void onVideoItemClicked(String videoPath);
}
