/*
 * Holds direct references to the views of the saved-video viewer layout so callers can reach them
 * without repeated lookups. Callers get an instance from one of the inflate methods, which build
 * the layout and then call bind, or from bind on a hierarchy that is already inflated. The
 * constructor is private, so bind is the only place an instance is made. bind looks up every
 * required child in a fixed order and throws as soon as one is missing, so none of the looked-up
 * child views in a returned instance is null. The nested banner is exposed as its own binding
 * object rather than as a raw view.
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

public final class MobileSavedVideoViewerBinding {
  /**
   * The top view of the hierarchy, exposed only through getRoot; bind casts the view it is given
   * to ConstraintLayout to fill this field.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout deleteBtn;

  public final ConstraintLayout headerLayout;

  public final ImageView ivDelete;

  public final ImageView ivHeader;

  public final ImageView ivShare;

  public final AndExoPlayerView playerView;

  public final ConstraintLayout shareBtn;

  /**
   * Wraps the included banner subtree in its own binding, so the banner's children are reached
   * through that object instead of through fields of this class.
   */
  public final AppGenericBannerLayoutBinding smallBannerMain;

  public final TextView tvDelete;

  public final TextView tvHeader;

  public final TextView tvShare;

  private MobileSavedVideoViewerBinding(ConstraintLayout rootView, ConstraintLayout deleteBtn,
      ConstraintLayout headerLayout, ImageView ivDelete, ImageView ivHeader, ImageView ivShare,
      AndExoPlayerView playerView, ConstraintLayout shareBtn,
      AppGenericBannerLayoutBinding smallBannerMain, TextView tvDelete, TextView tvHeader,
      TextView tvShare) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.headerLayout = headerLayout;
    this.ivDelete = ivDelete;
    this.ivHeader = ivHeader;
    this.ivShare = ivShare;
    this.playerView = playerView;
    this.shareBtn = shareBtn;
    this.smallBannerMain = smallBannerMain;
    this.tvDelete = tvDelete;
    this.tvHeader = tvHeader;
    this.tvShare = tvShare;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileSavedVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached, so
    // the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileSavedVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive the root's layout params
    // from parent without adding the root to it. Attaching happens separately below so that bind
    // always receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.activity_mobile_saved_video_viewer, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileSavedVideoViewerBinding bind(@NonNull View rootView) {

    int id;
    // The label lets every failed lookup jump past the constructor call to the error path, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.deleteBtn;
      ConstraintLayout deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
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
      AppGenericBannerLayoutBinding binding_smallBannerMain = AppGenericBannerLayoutBinding.bind(smallBannerMain);

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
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

      return new MobileSavedVideoViewerBinding((ConstraintLayout) rootView, deleteBtn, headerLayout,
          ivDelete, ivHeader, ivShare, playerView, shareBtn, binding_smallBannerMain, tvDelete,
          tvHeader, tvShare);
    }
    // Example: if ivShare is absent, the block breaks with id equal to R.id.ivShare, and that
    // view's full resource name goes into the message. Later IDs such as tvShare are never
    // checked, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
