/*
 * Binds the views of the activity_mobile_creations layout to typed fields, so callers need no
 * findViewById. inflate builds the view tree and passes it to bind, which looks up twelve child
 * views in a fixed order and wraps the banner view in an AppGenericBannerLayoutBinding. The
 * binding is built only when every lookup succeeds; otherwise bind throws NullPointerException
 * naming the first missing ID.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.video.fb.downloader.videos.R;

public final class ActivityMobileCreationsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ConstraintLayout layoutImages;

  @NonNull
  public final ConstraintLayout layoutTabs;

  @NonNull
  public final ConstraintLayout layoutVideos;

  /**
   * Holds the nested binding for the banner, not the raw view; its own fields reach the banner's
   * children.
   */
  @NonNull
  public final AppGenericBannerLayoutBinding smallBannerMain;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvImages;

  @NonNull
  public final TextView tvVideos;

  @NonNull
  public final View viewMiddle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityMobileCreationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine1, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView ivHeader, @NonNull ConstraintLayout layoutImages,
      @NonNull ConstraintLayout layoutTabs, @NonNull ConstraintLayout layoutVideos,
      @NonNull AppGenericBannerLayoutBinding smallBannerMain, @NonNull TextView tvHeader,
      @NonNull TextView tvImages, @NonNull TextView tvVideos, @NonNull View viewMiddle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.guideLine1 = guideLine1;
    this.headerLayout = headerLayout;
    this.ivHeader = ivHeader;
    this.layoutImages = layoutImages;
    this.layoutTabs = layoutTabs;
    this.layoutVideos = layoutVideos;
    this.smallBannerMain = smallBannerMain;
    this.tvHeader = tvHeader;
    this.tvImages = tvImages;
    this.tvVideos = tvVideos;
    this.viewMiddle = viewMiddle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileCreationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileCreationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; a non-null parent only supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_mobile_creations, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileCreationsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before findViewById, so breaking out of this labeled block
    // leaves id on the first view not found. For example, if headerLayout is absent, id stays
    // R.id.headerLayout, the later lookups never run, and the message names headerLayout.
    missingId: {
      id = R.id.guideLine1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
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

      id = R.id.layoutImages;
      ConstraintLayout layoutImages = rootView.findViewById(id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      ConstraintLayout layoutTabs = rootView.findViewById(id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.layoutVideos;
      ConstraintLayout layoutVideos = rootView.findViewById(id);
      if (layoutVideos == null) {
        break missingId;
      }

      id = R.id.smallBannerMain;
      View smallBannerMain = rootView.findViewById(id);
      if (smallBannerMain == null) {
        break missingId;
      }
      // The banner view is wrapped at once, before the remaining lookups, so any failure in this
      // nested bind surfaces here rather than through the missing-ID message.
      AppGenericBannerLayoutBinding binding_smallBannerMain = AppGenericBannerLayoutBinding.bind(smallBannerMain);

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvImages;
      TextView tvImages = rootView.findViewById(id);
      if (tvImages == null) {
        break missingId;
      }

      id = R.id.tvVideos;
      TextView tvVideos = rootView.findViewById(id);
      if (tvVideos == null) {
        break missingId;
      }

      id = R.id.viewMiddle;
      View viewMiddle = rootView.findViewById(id);
      if (viewMiddle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityMobileCreationsBinding((ConstraintLayout) rootView, guideLine1,
          headerLayout, ivHeader, layoutImages, layoutTabs, layoutVideos, binding_smallBannerMain,
          tvHeader, tvImages, tvVideos, viewMiddle, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
