/*
 * Wraps the banner layout, whose root is a ConstraintLayout, and holds the single LinearLayout
 * that banner content is added to. Both inflate overloads build the view tree and hand it to bind,
 * which finds the container and stops with an exception rather than return a binding whose
 * container is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.video.fb.downloader.videos.R;

public final class AppGenericBannerLayoutBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final LinearLayout bannerContainer;

  private AppGenericBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppGenericBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppGenericBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching nothing lets the parent supply the root's layout params, and
    // the explicit addView below then adds the root at most once.
    View root = inflater.inflate(R.layout.layout_app_generic_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppGenericBannerLayoutBinding bind(@NonNull View rootView) {
    LinearLayout bannerContainer = rootView.findViewById(R.id.bannerContainer);
    if (bannerContainer == null) {
      // getResourceName gives the ID's package:type/entry name, so the message names the missing
      // view instead of a bare integer.
      String missingId = rootView.getResources().getResourceName(R.id.bannerContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root view itself to be a ConstraintLayout; any other root type ends in
    // a ClassCastException here.
    return new AppGenericBannerLayoutBinding((ConstraintLayout) rootView, bannerContainer);
  }
}
