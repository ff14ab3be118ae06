/*
 * Binds a video list screen, a ConstraintLayout root with a RecyclerView, an empty-state layout, a
 * Lottie animation and two labels. inflate creates the tree and passes it to bind, adding it to
 * the parent first only when attachToParent is true. bind resolves the five views in fixed order
 * and builds the binding only when all are present, so none of its public fields is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.video.fb.downloader.videos.R;

public final class MobileVideosBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final ConstraintLayout emptyLayout;

  public final LottieAnimationView filesAnimation;

  public final RecyclerView recyclerView;

  public final TextView tvLabel;

  public final TextView tvLabel2;

  private MobileVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull LottieAnimationView filesAnimation,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvLabel, @NonNull TextView tvLabel2) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.filesAnimation = filesAnimation;
    this.recyclerView = recyclerView;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off gives the root the parent's layout params, and the single
    // addView below controls attachment.
    View root = inflater.inflate(R.layout.fragment_mobile_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileVideosBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the code after the block knows which ID failed.
    int id;
    // The first null ends the search. For example, if filesAnimation is absent, recyclerView and
    // both labels are never looked up and the error names the filesAnimation ID.
    missingId: {
      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.filesAnimation;
      LottieAnimationView filesAnimation = rootView.findViewById(id);
      if (filesAnimation == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      TextView tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The root must itself be a
      // ConstraintLayout for the cast to pass.
      return new MobileVideosBinding((ConstraintLayout) rootView, emptyLayout, filesAnimation,
          recyclerView, tvLabel, tvLabel2);
    }
    // This is reached only after a break. getResourceName gives the package:type/entry form of the
    // missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
