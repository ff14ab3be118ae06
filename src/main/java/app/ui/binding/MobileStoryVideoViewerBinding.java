/*
 * Gives typed access to the views of the story video viewer layout: the AndExoPlayerView for
 * playback, the download and share controls, the header, and an embedded banner. Every path that
 * creates an instance goes through bind, whether the layout was inflated by one of the two inflate
 * methods or by other code. bind checks each required child in declaration order and stops at the
 * first absent one, throwing with its resource name. Only after all checks pass does it call the
 * private constructor, which stores the found views in public final fields. getRoot returns the
 * top ConstraintLayout so callers can place it in a window or container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.potyvideo.library.AndExoPlayerView;
import com.video.fb.downloader.videos.R;

public final class MobileStoryVideoViewerBinding {
  /**
   * Kept private and reached through getRoot, which is marked non-null because bind always fills
   * it from its non-null argument.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout downloadBtn;

  public final ConstraintLayout headerLayout;

  public final ImageView ivDownload;

  public final ImageView ivHeader;

  public final ImageView ivShare;

  /**
   * Found by ID like the other children; this class only holds the reference and starts no
   * playback.
   */
  public final AndExoPlayerView playerView;

  public final ConstraintLayout shareBtn;

  public final AppGenericBannerLayoutBinding smallBannerMain;

  public final TextView tvDownload;

  public final TextView tvHeader;

  public final TextView tvShare;

  private MobileStoryVideoViewerBinding(ConstraintLayout rootView,
      ConstraintLayout downloadBtn, ConstraintLayout headerLayout, ImageView ivDownload,
      ImageView ivHeader, ImageView ivShare, AndExoPlayerView playerView,
      ConstraintLayout shareBtn, AppGenericBannerLayoutBinding smallBannerMain,
      TextView tvDownload, TextView tvHeader, TextView tvShare) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.headerLayout = headerLayout;
    this.ivDownload = ivDownload;
    this.ivHeader = ivHeader;
    this.ivShare = ivShare;
    this.playerView = playerView;
    this.shareBtn = shareBtn;
    this.smallBannerMain = smallBannerMain;
    this.tvDownload = tvDownload;
    this.tvHeader = tvHeader;
    this.tvShare = tvShare;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileStoryVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileStoryVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new root rather than parent, which bind
    // needs, while parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_mobile_story_video_viewer, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileStoryVideoViewerBinding bind(@NonNull View rootView) {

    int id;
    // Each failed null check breaks out of this block and skips the return, so control reaches the
    // exception code only when a view is missing.
    missingId: {
      id = R.id.downloadBtn;
      ConstraintLayout downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The assignment casts, so a different view type under this ID throws ClassCastException.
      AndExoPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ConstraintLayout shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.smallBannerMain;
      View smallBannerMain = rootView.findViewById(id);
      if (smallBannerMain == null) {
        break missingId;
      }
      // The included banner is looked up as a plain View and handed to
      // AppGenericBannerLayoutBinding.bind; anything that call throws propagates out of this
      // method.
      AppGenericBannerLayoutBinding binding_smallBannerMain = AppGenericBannerLayoutBinding.bind(smallBannerMain);

      id = R.id.tvDownload;
      TextView tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new MobileStoryVideoViewerBinding((ConstraintLayout) rootView, downloadBtn,
          headerLayout, ivDownload, ivHeader, ivShare, playerView, shareBtn, binding_smallBannerMain,
          tvDownload, tvHeader, tvShare);
    }
    // Example: a layout lacking both ivHeader and tvShare stops at ivHeader, so only ivHeader's
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
