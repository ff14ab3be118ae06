/*
 * Binds the paste-link screen, a ConstraintLayout root holding three cards, an EditText with a
 * clear icon, a SpinKitView loader, a search layout and two labels. Each inflate overload creates
 * the tree, optionally adds it to a parent, and delegates to bind. bind resolves the nine views in
 * the constructor's parameter order and builds the binding only after every one is found. Callers
 * then use the public final fields for the views and getRoot for the tree's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.video.fb.downloader.videos.R;

public final class MobileLinkDownloadBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final CardView cvAppOpening;

  public final CardView cvDownload;

  public final CardView cvPasteUrl;

  /**
   * The value found under this ID is assigned as an EditText, so a plain TextView with that ID
   * would fail in bind with ClassCastException.
   */
  public final EditText etSearch;

  public final ImageView ivCleareEt;

  public final SpinKitView mkloader;

  public final ConstraintLayout searchLayout;

  public final TextView tvAppOpening;

  public final TextView tvDownload;

  private MobileLinkDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvAppOpening, @NonNull CardView cvDownload, @NonNull CardView cvPasteUrl,
      @NonNull EditText etSearch, @NonNull ImageView ivCleareEt, @NonNull SpinKitView mkloader,
      @NonNull ConstraintLayout searchLayout, @NonNull TextView tvAppOpening,
      @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.cvAppOpening = cvAppOpening;
    this.cvDownload = cvDownload;
    this.cvPasteUrl = cvPasteUrl;
    this.etSearch = etSearch;
    this.ivCleareEt = ivCleareEt;
    this.mkloader = mkloader;
    this.searchLayout = searchLayout;
    this.tvAppOpening = tvAppOpening;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileLinkDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileLinkDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false keeps the parent's layout params for the root
    // while leaving the single addView below to decide attachment.
    View root = inflater.inflate(R.layout.fragment_mobile_link_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileLinkDownloadBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so on an early exit id names the view that was absent.
    int id;
    // Lookups stop at the first null. For example, if etSearch is missing after all three cards
    // are found, the remaining five lookups are skipped and the message names the etSearch ID.
    missingId: {
      id = R.id.cvAppOpening;
      CardView cvAppOpening = rootView.findViewById(id);
      if (cvAppOpening == null) {
        break missingId;
      }

      id = R.id.cvDownload;
      CardView cvDownload = rootView.findViewById(id);
      if (cvDownload == null) {
        break missingId;
      }

      id = R.id.cvPasteUrl;
      CardView cvPasteUrl = rootView.findViewById(id);
      if (cvPasteUrl == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivCleareEt;
      ImageView ivCleareEt = rootView.findViewById(id);
      if (ivCleareEt == null) {
        break missingId;
      }

      id = R.id.mkloader;
      SpinKitView mkloader = rootView.findViewById(id);
      if (mkloader == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tvAppOpening;
      TextView tvAppOpening = rootView.findViewById(id);
      if (tvAppOpening == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      // The constructor is reached only after all nine checks pass. The cast requires the root
      // view to be a ConstraintLayout.
      return new MobileLinkDownloadBinding((ConstraintLayout) rootView, cvAppOpening, cvDownload,
          cvPasteUrl, etSearch, ivCleareEt, mkloader, searchLayout, tvAppOpening, tvDownload);
    }
    // This runs only after a break and resolves the failing ID to its package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
