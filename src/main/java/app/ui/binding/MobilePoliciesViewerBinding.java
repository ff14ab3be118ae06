/*
 * Exposes the views of the activity_mobile_policies_viewer layout as typed fields: a header row, a
 * WebView and a SpinKitView loader. inflate produces the root and bind checks the five required
 * views in the order headerLayout, ivHeader, spinLoader, tvHeader, webViewMobile before building
 * the binding. The first missing view ends the lookups with a NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.video.fb.downloader.videos.R;

public final class MobilePoliciesViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView ivHeader;

  /**
   * Only the reference is held here; the loader's visibility is not changed in this class.
   */
  @NonNull
  public final SpinKitView spinLoader;

  @NonNull
  public final TextView tvHeader;

  /**
   * Only the reference is held here; no content is loaded and no settings are applied in this
   * class.
   */
  @NonNull
  public final WebView webViewMobile;

  private MobilePoliciesViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView ivHeader,
      @NonNull SpinKitView spinLoader, @NonNull TextView tvHeader, @NonNull WebView webViewMobile) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.ivHeader = ivHeader;
    this.spinLoader = spinLoader;
    this.tvHeader = tvHeader;
    this.webViewMobile = webViewMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilePoliciesViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilePoliciesViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than the parent;
    // attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_mobile_policies_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilePoliciesViewerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message below.
    int id;
    // If webViewMobile is absent, the first four lookups pass and the exception reports
    // R.id.webViewMobile, even though the earlier views were found.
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

      id = R.id.spinLoader;
      SpinKitView spinLoader = rootView.findViewById(id);
      if (spinLoader == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MobilePoliciesViewerBinding((ConstraintLayout) rootView, headerLayout, ivHeader,
          spinLoader, tvHeader, webViewMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
