/*
 * Binds the activity_mobile_saved_image_viewer layout, exposing a RoundedImageView, a header, a
 * nested banner binding, and the ConstraintLayout views deleteBtn and shareBtn alongside their
 * ImageView and TextView fields. Callers either inflate through one of the two overloads or wrap
 * an existing root with bind; both paths end in bind. bind looks up eleven views by id in a fixed
 * order and builds the binding only when all of them are found. The first missing id stops the
 * process with a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.video.fb.downloader.videos.R;

public final class SavedImageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the view with this id must be one, or the assignment in bind
   * fails its cast.
   */
  @NonNull
  public final ConstraintLayout deleteBtn;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Typed as RoundedImageView, so the view with this id must be that class or a subclass of it.
   */
  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ConstraintLayout shareBtn;

  @NonNull
  public final AppGenericBannerLayoutBinding smallBannerMain;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvShare;

  /**
   * Reached only once every lookup in bind has returned a non-null view.
   */
  private SavedImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deleteBtn, @NonNull ConstraintLayout headerLayout,
      @NonNull RoundedImageView imageView, @NonNull ImageView ivDelete, @NonNull ImageView ivHeader,
      @NonNull ImageView ivShare, @NonNull ConstraintLayout shareBtn,
      @NonNull AppGenericBannerLayoutBinding smallBannerMain, @NonNull TextView tvDelete,
      @NonNull TextView tvHeader, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.ivDelete = ivDelete;
    this.ivHeader = ivHeader;
    this.ivShare = ivShare;
    this.shareBtn = shareBtn;
    this.smallBannerMain = smallBannerMain;
    this.tvDelete = tvDelete;
    this.tvHeader = tvHeader;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind gets the inflated root rather than the parent;
    // attaching is done below when requested.
    View root = inflater.inflate(R.layout.activity_mobile_saved_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedImageViewerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message below.
    int id;
    // id always holds the view currently being sought. A layout missing shareBtn passes the first
    // six lookups and reports R.id.shareBtn; the banner binding is not attempted, because its
    // lookup comes later.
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

      id = R.id.imageView;
      RoundedImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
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
      // The nested banner is bound before tvDelete, tvHeader and tvShare are looked up.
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of
      // reporting a missing view.
      return new SavedImageViewerBinding((ConstraintLayout) rootView, deleteBtn, headerLayout,
          imageView, ivDelete, ivHeader, ivShare, shareBtn, binding_smallBannerMain, tvDelete,
          tvHeader, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, so the message always names the first view that findViewById could
    // not find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
