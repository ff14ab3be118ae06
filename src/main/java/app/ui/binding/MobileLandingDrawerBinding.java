/*
 * Binds the activity_mobile_landing_drawer layout, whose root is an AdvanceDrawerLayout holding an
 * included content layout and a NavigationView. bind finds the contentLayout view and passes it to
 * MobileLandingContentBinding.bind, so a finished drawer binding also carries every
 * landing-content view. It then checks for navigationView. A missing view raises a
 * NullPointerException naming its id, thrown either here or from the content binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.video.fb.downloader.videos.R;

public final class MobileLandingDrawerBinding implements ViewBinding {
  @NonNull
  private final AdvanceDrawerLayout rootView;

  /**
   * Built by MobileLandingContentBinding.bind on the included view, so that layout's own required
   * views have been checked as well.
   */
  @NonNull
  public final MobileLandingContentBinding contentLayout;

  /**
   * Same object as rootView, exposed publicly under this name while rootView stays private.
   */
  @NonNull
  public final AdvanceDrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  private MobileLandingDrawerBinding(@NonNull AdvanceDrawerLayout rootView,
      @NonNull MobileLandingContentBinding contentLayout, @NonNull AdvanceDrawerLayout drawerLayout,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public AdvanceDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileLandingDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileLandingDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind receives the inflated drawer root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_mobile_landing_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileLandingDrawerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.contentLayout;
      View contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      // A view missing inside the content layout makes this call throw with that inner id, before
      // navigationView is checked.
      MobileLandingContentBinding binding_contentLayout = MobileLandingContentBinding.bind(contentLayout);

      // The root view itself is the drawer layout.
      AdvanceDrawerLayout drawerLayout = (AdvanceDrawerLayout) rootView;

      id = R.id.navigationView;
      NavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      // The earlier cast to drawerLayout has already enforced the root type, so this cast just
      // retypes the same object for the private root field.
      return new MobileLandingDrawerBinding((AdvanceDrawerLayout) rootView, binding_contentLayout,
          drawerLayout, navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
