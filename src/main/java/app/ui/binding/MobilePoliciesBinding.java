/*
 * Gives typed access to the views of the activity_mobile_policies layout: a header image, a
 * privacy image, several policy text views, and a continue card with a continue label. The inflate
 * overloads inflate that layout and defer to bind. bind looks up the nine required views in a
 * fixed order and only then calls the private constructor. The first absent view stops the lookups
 * with a NullPointerException carrying that view's resource name, so a partly built binding never
 * exists.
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

public final class MobilePoliciesBinding implements ViewBinding {
  /**
   * The root given to bind, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with this id must be a CardView, because findViewById's result is cast to the
   * declared type on assignment.
   */
  @NonNull
  public final CardView cvContinue;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvPrivacyPolicy2;

  @NonNull
  public final TextView tvPrivacyPolicy3;

  @NonNull
  public final TextView tvPrivacyPolicyView;

  /**
   * Reached only after all nine lookups have succeeded.
   */
  private MobilePoliciesBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvContinue,
      @NonNull Guideline guideLine, @NonNull ImageView ivHeader, @NonNull ImageView ivPrivacy,
      @NonNull TextView tvContinue, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvPrivacyPolicy2, @NonNull TextView tvPrivacyPolicy3,
      @NonNull TextView tvPrivacyPolicyView) {
    this.rootView = rootView;
    this.cvContinue = cvContinue;
    this.guideLine = guideLine;
    this.ivHeader = ivHeader;
    this.ivPrivacy = ivPrivacy;
    this.tvContinue = tvContinue;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvPrivacyPolicy2 = tvPrivacyPolicy2;
    this.tvPrivacyPolicy3 = tvPrivacyPolicy3;
    this.tvPrivacyPolicyView = tvPrivacyPolicyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilePoliciesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilePoliciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the inflater returns the layout's own root, which
    // bind requires.
    View root = inflater.inflate(R.layout.activity_mobile_policies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilePoliciesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message below.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that failed. For
    // example, a layout lacking tvPrivacyPolicy3 passes the first seven lookups, and the exception
    // reports R.id.tvPrivacyPolicy3.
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

      id = R.id.tvContinue;
      TextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy2;
      TextView tvPrivacyPolicy2 = rootView.findViewById(id);
      if (tvPrivacyPolicy2 == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy3;
      TextView tvPrivacyPolicy3 = rootView.findViewById(id);
      if (tvPrivacyPolicy3 == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicyView;
      TextView tvPrivacyPolicyView = rootView.findViewById(id);
      if (tvPrivacyPolicyView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException instead of the missing-view error.
      return new MobilePoliciesBinding((ConstraintLayout) rootView, cvContinue, guideLine, ivHeader,
          ivPrivacy, tvContinue, tvPrivacyPolicy, tvPrivacyPolicy2, tvPrivacyPolicy3,
          tvPrivacyPolicyView);
    }
    // The label and this local String share the name missingId without clashing, because Java
    // keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
