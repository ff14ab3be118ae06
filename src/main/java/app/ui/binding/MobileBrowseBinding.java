/*
 * Binds the browse screen, a ConstraintLayout root holding a login card and its details layout,
 * option and login icons, two labels, a centre guideline and view, a swipe container and a
 * WebView. Each inflate overload builds the tree, adds it to a parent when asked, and passes it to
 * bind. bind looks up all ten views in the constructor's parameter order and stores them in public
 * final fields. The constructor is private and is called only once every lookup has succeeded, so
 * a binding never holds a null view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.video.fb.downloader.videos.R;

public final class MobileBrowseBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final CardView cvLogin;

  public final Guideline guideLineCenter;

  public final ImageView ivBrowseOptions;

  public final ImageView ivLogIn;

  public final ConstraintLayout loginDetailsLayout;

  public final SwipeRefreshLayout swipeContainer;

  public final TextView tvLogIn;

  /**
   * tvLogIn and tvLogin differ only in letter case and resolve to separate IDs, so swapping them
   * binds the other label without any error.
   */
  public final TextView tvLogin;

  public final View viewCenter;

  public final WebView webViewMobile;

  private MobileBrowseBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvLogin,
      @NonNull Guideline guideLineCenter, @NonNull ImageView ivBrowseOptions,
      @NonNull ImageView ivLogIn, @NonNull ConstraintLayout loginDetailsLayout,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvLogIn,
      @NonNull TextView tvLogin, @NonNull View viewCenter, @NonNull WebView webViewMobile) {
    this.rootView = rootView;
    this.cvLogin = cvLogin;
    this.guideLineCenter = guideLineCenter;
    this.ivBrowseOptions = ivBrowseOptions;
    this.ivLogIn = ivLogIn;
    this.loginDetailsLayout = loginDetailsLayout;
    this.swipeContainer = swipeContainer;
    this.tvLogIn = tvLogIn;
    this.tvLogin = tvLogin;
    this.viewCenter = viewCenter;
    this.webViewMobile = webViewMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params for the root from, so
    // the caller must supply params when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mobile_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileBrowseBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when the block is left early it still holds the ID
    // that found nothing.
    int id;
    // Each null result breaks out of missingId and skips every later lookup; only a full pass
    // reaches the return inside the block. For example, if loginDetailsLayout is absent, the four
    // lookups after it never run and the exception names R.id.loginDetailsLayout.
    missingId: {
      id = R.id.cvLogin;
      CardView cvLogin = rootView.findViewById(id);
      if (cvLogin == null) {
        break missingId;
      }

      id = R.id.guideLineCenter;
      Guideline guideLineCenter = rootView.findViewById(id);
      if (guideLineCenter == null) {
        break missingId;
      }

      id = R.id.ivBrowseOptions;
      ImageView ivBrowseOptions = rootView.findViewById(id);
      if (ivBrowseOptions == null) {
        break missingId;
      }

      id = R.id.ivLogIn;
      ImageView ivLogIn = rootView.findViewById(id);
      if (ivLogIn == null) {
        break missingId;
      }

      id = R.id.loginDetailsLayout;
      ConstraintLayout loginDetailsLayout = rootView.findViewById(id);
      if (loginDetailsLayout == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvLogIn;
      TextView tvLogIn = rootView.findViewById(id);
      if (tvLogIn == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.viewCenter;
      // viewCenter is declared as plain View, so any widget with that ID passes. The other lookups
      // assign findViewById's generic result to a specific type, so a view of another type there
      // fails with ClassCastException rather than a null check.
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.webViewMobile;
      WebView webViewMobile = rootView.findViewById(id);
      if (webViewMobile == null) {
        break missingId;
      }

      return new MobileBrowseBinding((ConstraintLayout) rootView, cvLogin, guideLineCenter,
          ivBrowseOptions, ivLogIn, loginDetailsLayout, swipeContainer, tvLogIn, tvLogin,
          viewCenter, webViewMobile);
    }
    // This point is reached only through a break. It turns the numeric ID of the first missing
    // view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
