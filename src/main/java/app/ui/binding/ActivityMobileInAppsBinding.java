/*
 * Binds the views of the activity_mobile_in_apps layout to typed fields, so callers need no
 * findViewById. inflate creates the view tree and hands it to bind, which looks up nine child
 * views in a fixed order, from cvContinue to tvContinue. The binding is built only when all nine
 * are present; the first absent one makes bind throw NullPointerException carrying that view's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.video.fb.downloader.videos.R;

public final class ActivityMobileInAppsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvContinue;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final TextView tvAdsFree;

  @NonNull
  public final TextView tvAdsFree2;

  @NonNull
  public final TextView tvAdsFree3;

  @NonNull
  public final TextView tvAdsFree4;

  @NonNull
  public final TextView tvContinue;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityMobileInAppsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvContinue, @NonNull Guideline guideLine, @NonNull ImageView ivHeader,
      @NonNull ImageView ivPrivacy, @NonNull TextView tvAdsFree, @NonNull TextView tvAdsFree2,
      @NonNull TextView tvAdsFree3, @NonNull TextView tvAdsFree4, @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.cvContinue = cvContinue;
    this.guideLine = guideLine;
    this.ivHeader = ivHeader;
    this.ivPrivacy = ivPrivacy;
    this.tvAdsFree = tvAdsFree;
    this.tvAdsFree2 = tvAdsFree2;
    this.tvAdsFree3 = tvAdsFree3;
    this.tvAdsFree4 = tvAdsFree4;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileInAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileInAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; a non-null parent only supplies layout params, and
    // attaching happens below if requested.
    View root = inflater.inflate(R.layout.activity_mobile_in_apps, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileInAppsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each findViewById, so breaking out of this labeled block leaves it on
    // the first view not found. For example, if tvAdsFree3 is absent, the lookups for tvAdsFree4
    // and tvContinue never run and the message names tvAdsFree3.
    missingId: {
      id = R.id.cvContinue;
      CardView cvContinue = rootView.findViewById(id);
      if (cvContinue == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivPrivacy;
      ImageView ivPrivacy = rootView.findViewById(id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.tvAdsFree;
      TextView tvAdsFree = rootView.findViewById(id);
      if (tvAdsFree == null) {
        break missingId;
      }

      id = R.id.tvAdsFree2;
      TextView tvAdsFree2 = rootView.findViewById(id);
      if (tvAdsFree2 == null) {
        break missingId;
      }

      id = R.id.tvAdsFree3;
      TextView tvAdsFree3 = rootView.findViewById(id);
      if (tvAdsFree3 == null) {
        break missingId;
      }

      id = R.id.tvAdsFree4;
      TextView tvAdsFree4 = rootView.findViewById(id);
      if (tvAdsFree4 == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMobileInAppsBinding((ConstraintLayout) rootView, cvContinue, guideLine,
          ivHeader, ivPrivacy, tvAdsFree, tvAdsFree2, tvAdsFree3, tvAdsFree4, tvContinue);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
