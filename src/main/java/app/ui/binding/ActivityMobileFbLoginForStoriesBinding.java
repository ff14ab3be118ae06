/*
 * Binds the views of the activity_mobile_fb_login_for_stories layout to typed fields. inflate
 * builds the view tree and passes it to bind, which looks up five child views, among them a
 * SwipeRefreshLayout and a WebView, in a fixed order. The binding is built only when all five are
 * found; otherwise bind throws NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.video.fb.downloader.videos.R;

public final class ActivityMobileFbLoginForStoriesBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final WebView webViewMobile;

  private ActivityMobileFbLoginForStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView ivHeader,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvHeader,
      @NonNull WebView webViewMobile) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.ivHeader = ivHeader;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvHeader = tvHeader;
    this.webViewMobile = webViewMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileFbLoginForStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileFbLoginForStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent only supplies layout params, and
    // attaching is done below.
    View root = inflater.inflate(R.layout.activity_mobile_fb_login_for_stories, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileFbLoginForStoriesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view; if
    // swipeRefreshLayout is absent, the tvHeader and webViewMobile lookups never run and the
    // message names swipeRefreshLayout.
    missingId: {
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

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.webViewMobile;
      WebView webViewMobile = rootView.findViewById(id);
      if (webViewMobile == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast fails if the root is not a
      // ConstraintLayout.
      return new ActivityMobileFbLoginForStoriesBinding((ConstraintLayout) rootView, headerLayout,
          ivHeader, swipeRefreshLayout, tvHeader, webViewMobile);
    }
    // Resolves the ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
