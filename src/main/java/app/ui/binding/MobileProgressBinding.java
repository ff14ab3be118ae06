/*
 * Holds typed references for the activity_mobile_progress layout: a header, a RecyclerView, a
 * TextView with id emptyLayout and a nested banner binding. bind looks up each view by id and
 * turns the smallBannerMain view into an AppGenericBannerLayoutBinding along the way. It builds
 * the binding only when all six views are present; otherwise it throws a NullPointerException with
 * the missing view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.video.fb.downloader.videos.R;

public final class MobileProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id emptyLayout must be a TextView, since findViewById's result is cast to the
   * declared type on assignment.
   */
  @NonNull
  public final TextView emptyLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView ivHeader;

  /**
   * Only the reference is held here; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Built by AppGenericBannerLayoutBinding.bind from the view with id smallBannerMain.
   */
  @NonNull
  public final AppGenericBannerLayoutBinding smallBannerMain;

  @NonNull
  public final TextView tvHeader;

  private MobileProgressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView ivHeader,
      @NonNull RecyclerView recyclerView, @NonNull AppGenericBannerLayoutBinding smallBannerMain,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.headerLayout = headerLayout;
    this.ivHeader = ivHeader;
    this.recyclerView = recyclerView;
    this.smallBannerMain = smallBannerMain;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the inflated root; a non-null parent is still used
    // for layout params.
    View root = inflater.inflate(R.layout.activity_mobile_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileProgressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message below.
    int id;
    // If recyclerView is missing, the lookups for emptyLayout, headerLayout and ivHeader pass and
    // the error names R.id.recyclerView; in that case the banner is never bound.
    missingId: {
      id = R.id.emptyLayout;
      TextView emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smallBannerMain;
      View smallBannerMain = rootView.findViewById(id);
      if (smallBannerMain == null) {
        break missingId;
      }
      // Binding the banner here means the nested views are checked before tvHeader is looked up.
      AppGenericBannerLayoutBinding binding_smallBannerMain = AppGenericBannerLayoutBinding.bind(smallBannerMain);

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MobileProgressBinding((ConstraintLayout) rootView, emptyLayout, headerLayout,
          ivHeader, recyclerView, binding_smallBannerMain, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
