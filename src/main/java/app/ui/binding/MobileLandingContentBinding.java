/*
 * Holds typed references to the views of the activity_mobile_landing_content layout, so callers
 * reach them as fields instead of repeating lookups. Both inflate overloads inflate that layout
 * and hand its root to bind. bind looks up each required view by id, wraps the smallBannerMain
 * view in an AppGenericBannerLayoutBinding and passes everything to the private constructor. A
 * binding can only come from bind or inflate, and every field is final once built. If any required
 * view is absent, bind throws a NullPointerException naming the first missing id in lookup order.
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

public final class MobileLandingContentBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView ivAdsRemoveBtn;

  @NonNull
  public final ImageView ivDrawerBtn;

  @NonNull
  public final ImageView ivGalleryBtn;

  @NonNull
  public final ConstraintLayout layoutBrowse;

  @NonNull
  public final ConstraintLayout layoutLink;

  @NonNull
  public final ConstraintLayout layoutStories;

  @NonNull
  public final ConstraintLayout layoutTabs;

  /**
   * Nested binding for the included banner, built from the view found under R.id.smallBannerMain
   * rather than stored as that raw view.
   */
  @NonNull
  public final AppGenericBannerLayoutBinding smallBannerMain;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvStories;

  @NonNull
  public final View viewMiddle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Called only from bind after every lookup has succeeded, so none of these arguments is null.
   */
  private MobileLandingContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine1, @NonNull Guideline guideLine2,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView ivAdsRemoveBtn,
      @NonNull ImageView ivDrawerBtn, @NonNull ImageView ivGalleryBtn,
      @NonNull ConstraintLayout layoutBrowse, @NonNull ConstraintLayout layoutLink,
      @NonNull ConstraintLayout layoutStories, @NonNull ConstraintLayout layoutTabs,
      @NonNull AppGenericBannerLayoutBinding smallBannerMain, @NonNull TextView tvBrowse,
      @NonNull TextView tvHeader, @NonNull TextView tvLink, @NonNull TextView tvStories,
      @NonNull View viewMiddle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.headerLayout = headerLayout;
    this.ivAdsRemoveBtn = ivAdsRemoveBtn;
    this.ivDrawerBtn = ivDrawerBtn;
    this.ivGalleryBtn = ivGalleryBtn;
    this.layoutBrowse = layoutBrowse;
    this.layoutLink = layoutLink;
    this.layoutStories = layoutStories;
    this.layoutTabs = layoutTabs;
    this.smallBannerMain = smallBannerMain;
    this.tvBrowse = tvBrowse;
    this.tvHeader = tvHeader;
    this.tvLink = tvLink;
    this.tvStories = tvStories;
    this.viewMiddle = viewMiddle;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same object that bind received, typed as ConstraintLayout; this is the view to
   * display or attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static MobileLandingContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileLandingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the inflated root, and bind needs that root. A non-null parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.activity_mobile_landing_content, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileLandingContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message below.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the view that
    // was not found. For example, if tvLink is absent, the thirteen earlier lookups pass, id
    // becomes R.id.tvLink, and the exception names that id.
    missingId: {
      id = R.id.guideLine1;
      // findViewById searches rootView and all its descendants, so a view nested at any depth in
      // the layout is found.
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guideLine2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivAdsRemoveBtn;
      ImageView ivAdsRemoveBtn = rootView.findViewById(id);
      if (ivAdsRemoveBtn == null) {
        break missingId;
      }

      id = R.id.ivDrawerBtn;
      ImageView ivDrawerBtn = rootView.findViewById(id);
      if (ivDrawerBtn == null) {
        break missingId;
      }

      id = R.id.ivGalleryBtn;
      ImageView ivGalleryBtn = rootView.findViewById(id);
      if (ivGalleryBtn == null) {
        break missingId;
      }

      id = R.id.layoutBrowse;
      ConstraintLayout layoutBrowse = rootView.findViewById(id);
      if (layoutBrowse == null) {
        break missingId;
      }

      id = R.id.layoutLink;
      ConstraintLayout layoutLink = rootView.findViewById(id);
      if (layoutLink == null) {
        break missingId;
      }

      id = R.id.layoutStories;
      ConstraintLayout layoutStories = rootView.findViewById(id);
      if (layoutStories == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      ConstraintLayout layoutTabs = rootView.findViewById(id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.smallBannerMain;
      // Looked up as a plain View because it is only handed to the banner binding's own bind.
      View smallBannerMain = rootView.findViewById(id);
      if (smallBannerMain == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups run, so anything it raises
      // surfaces ahead of a missing tvBrowse or any later view.
      AppGenericBannerLayoutBinding binding_smallBannerMain = AppGenericBannerLayoutBinding.bind(smallBannerMain);

      id = R.id.tvBrowse;
      TextView tvBrowse = rootView.findViewById(id);
      if (tvBrowse == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = rootView.findViewById(id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvStories;
      TextView tvStories = rootView.findViewById(id);
      if (tvStories == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // with ClassCastException rather than with the missing-view message.
      return new MobileLandingContentBinding((ConstraintLayout) rootView, guideLine1, guideLine2,
          headerLayout, ivAdsRemoveBtn, ivDrawerBtn, ivGalleryBtn, layoutBrowse, layoutLink,
          layoutStories, layoutTabs, binding_smallBannerMain, tvBrowse, tvHeader, tvLink, tvStories,
          viewMiddle, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name, so the
    // message shows the id as written in the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
