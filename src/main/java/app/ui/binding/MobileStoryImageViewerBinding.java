/*
 * Caches typed references to the views of the story image viewer layout, including a
 * RoundedImageView, a SpinKit loader and the download and share controls. The two inflate methods
 * turn the layout resource into views and hand the root to bind, which can also be called on its
 * own for a hierarchy inflated elsewhere. bind resolves twelve required children in a fixed order
 * and calls the private constructor only after all of them are found. The first absent child
 * aborts the lookup with a NullPointerException that names it. The public fields are final, so the
 * set of views is fixed once bind returns.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.video.fb.downloader.videos.R;

public final class MobileStoryImageViewerBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout downloadBtn;

  public final ConstraintLayout headerLayout;

  /**
   * Declared as RoundedImageView, so the view carrying this ID in the layout must be that type or
   * a subclass of it, or the assignment in bind fails with ClassCastException.
   */
  public final RoundedImageView imageView;

  public final ImageView ivDownload;

  public final ImageView ivHeader;

  public final ImageView ivShare;

  public final ConstraintLayout shareBtn;

  public final AppGenericBannerLayoutBinding smallBannerMain;

  /**
   * A SpinKitView loading indicator; bind only requires that it exists and does not change its
   * visibility.
   */
  public final SpinKitView spinLoader;

  public final TextView tvDownload;

  public final TextView tvHeader;

  public final TextView tvShare;

  private MobileStoryImageViewerBinding(ConstraintLayout rootView,
      ConstraintLayout downloadBtn, ConstraintLayout headerLayout, RoundedImageView imageView,
      ImageView ivDownload, ImageView ivHeader, ImageView ivShare, ConstraintLayout shareBtn,
      AppGenericBannerLayoutBinding smallBannerMain, SpinKitView spinLoader, TextView tvDownload,
      TextView tvHeader, TextView tvShare) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.ivDownload = ivDownload;
    this.ivHeader = ivHeader;
    this.ivShare = ivShare;
    this.shareBtn = shareBtn;
    this.smallBannerMain = smallBannerMain;
    this.spinLoader = spinLoader;
    this.tvDownload = tvDownload;
    this.tvHeader = tvHeader;
    this.tvShare = tvShare;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileStoryImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileStoryImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added by hand below so that the new
    // root, and not parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_mobile_story_image_viewer, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, addView is called on null and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileStoryImageViewerBinding bind(@NonNull View rootView) {

    // id is declared outside the labeled block so its last assigned value survives the break and
    // can be turned into a resource name for the error.
    int id;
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

      id = R.id.imageView;
      RoundedImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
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
      // The banner's binding is built in the middle of the lookup order. If its bind throws, the
      // later IDs, such as spinLoader and tvShare, are never checked.
      AppGenericBannerLayoutBinding binding_smallBannerMain = AppGenericBannerLayoutBinding.bind(smallBannerMain);

      id = R.id.spinLoader;
      SpinKitView spinLoader = rootView.findViewById(id);
      if (spinLoader == null) {
        break missingId;
      }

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

      // The cast is unconditional: a root that is not a ConstraintLayout throws ClassCastException
      // here, even after every child was found.
      return new MobileStoryImageViewerBinding((ConstraintLayout) rootView, downloadBtn,
          headerLayout, imageView, ivDownload, ivHeader, ivShare, shareBtn, binding_smallBannerMain,
          spinLoader, tvDownload, tvHeader, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with spinLoader missing, id equals R.id.spinLoader at the break, so the message
    // ends with that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
