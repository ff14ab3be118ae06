/*
 * Binds the user stories screen, a ConstraintLayout root with nineteen child views: login card and
 * details, current-user row, a user RecyclerView inside a stories layout, an empty state with
 * animation, two SpinKitView loaders, icons and labels. Each inflate overload creates the tree,
 * adds it to a parent when asked, and passes it to bind. bind looks up every view in the
 * constructor's parameter order and returns a binding only if none is missing; otherwise it throws
 * a NullPointerException naming the first absent ID. The constructor is private, so every instance
 * comes from bind with all fields set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.video.fb.downloader.videos.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MobileUserStoriesBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final CardView cvLogin;

  public final ConstraintLayout emptyLayout;

  public final LottieAnimationView filesAnimation;

  /**
   * ivCurrentUser is declared as CircleImageView, so bind throws ClassCastException if the view
   * under that ID is an ordinary ImageView.
   */
  public final CircleImageView ivCurrentUser;

  public final ImageView ivFbIntent;

  public final ImageView ivLogIn;

  public final ImageView ivLogOut;

  public final ConstraintLayout layoutCurrentUser;

  public final ConstraintLayout layoutStoriesRv;

  /**
   * loaderUser and spinLoader are two separate SpinKitView fields bound to different IDs, so each
   * must be shown or hidden through its own reference.
   */
  public final SpinKitView loaderUser;

  public final ConstraintLayout loginDetailsLayout;

  public final RecyclerView recyclerViewUsers;

  public final SpinKitView spinLoader;

  public final TextView tvCurrentUser;

  public final TextView tvFbIntent;

  public final TextView tvLabel;

  public final TextView tvLabel2;

  /**
   * tvLogIn and tvLogin differ only in case and map to distinct IDs; confusing the two updates the
   * other label silently.
   */
  public final TextView tvLogIn;

  public final TextView tvLogin;

  private MobileUserStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvLogin, @NonNull ConstraintLayout emptyLayout,
      @NonNull LottieAnimationView filesAnimation, @NonNull CircleImageView ivCurrentUser,
      @NonNull ImageView ivFbIntent, @NonNull ImageView ivLogIn, @NonNull ImageView ivLogOut,
      @NonNull ConstraintLayout layoutCurrentUser, @NonNull ConstraintLayout layoutStoriesRv,
      @NonNull SpinKitView loaderUser, @NonNull ConstraintLayout loginDetailsLayout,
      @NonNull RecyclerView recyclerViewUsers, @NonNull SpinKitView spinLoader,
      @NonNull TextView tvCurrentUser, @NonNull TextView tvFbIntent, @NonNull TextView tvLabel,
      @NonNull TextView tvLabel2, @NonNull TextView tvLogIn, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.cvLogin = cvLogin;
    this.emptyLayout = emptyLayout;
    this.filesAnimation = filesAnimation;
    this.ivCurrentUser = ivCurrentUser;
    this.ivFbIntent = ivFbIntent;
    this.ivLogIn = ivLogIn;
    this.ivLogOut = ivLogOut;
    this.layoutCurrentUser = layoutCurrentUser;
    this.layoutStoriesRv = layoutStoriesRv;
    this.loaderUser = loaderUser;
    this.loginDetailsLayout = loginDetailsLayout;
    this.recyclerViewUsers = recyclerViewUsers;
    this.spinLoader = spinLoader;
    this.tvCurrentUser = tvCurrentUser;
    this.tvFbIntent = tvFbIntent;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
    this.tvLogIn = tvLogIn;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileUserStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and no attach, so the root is detached and its layout attributes
    // have no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileUserStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching happens only through the addView below, so
    // the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_mobile_user_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileUserStoriesBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after an early break, it identifies the missing view.
    int id;
    // Each lookup breaks out on null, and only a full pass of all nineteen reaches the return. For
    // example, if layoutStoriesRv is missing, the ten lookups after it never run and the exception
    // names R.id.layoutStoriesRv.
    missingId: {
      id = R.id.cvLogin;
      CardView cvLogin = rootView.findViewById(id);
      if (cvLogin == null) {
        break missingId;
      }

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

      id = R.id.ivCurrentUser;
      CircleImageView ivCurrentUser = rootView.findViewById(id);
      if (ivCurrentUser == null) {
        break missingId;
      }

      id = R.id.ivFbIntent;
      ImageView ivFbIntent = rootView.findViewById(id);
      if (ivFbIntent == null) {
        break missingId;
      }

      id = R.id.ivLogIn;
      ImageView ivLogIn = rootView.findViewById(id);
      if (ivLogIn == null) {
        break missingId;
      }

      id = R.id.ivLogOut;
      ImageView ivLogOut = rootView.findViewById(id);
      if (ivLogOut == null) {
        break missingId;
      }

      id = R.id.layoutCurrentUser;
      ConstraintLayout layoutCurrentUser = rootView.findViewById(id);
      if (layoutCurrentUser == null) {
        break missingId;
      }

      id = R.id.layoutStoriesRv;
      ConstraintLayout layoutStoriesRv = rootView.findViewById(id);
      if (layoutStoriesRv == null) {
        break missingId;
      }

      id = R.id.loaderUser;
      SpinKitView loaderUser = rootView.findViewById(id);
      if (loaderUser == null) {
        break missingId;
      }

      id = R.id.loginDetailsLayout;
      ConstraintLayout loginDetailsLayout = rootView.findViewById(id);
      if (loginDetailsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewUsers;
      RecyclerView recyclerViewUsers = rootView.findViewById(id);
      if (recyclerViewUsers == null) {
        break missingId;
      }

      id = R.id.spinLoader;
      SpinKitView spinLoader = rootView.findViewById(id);
      if (spinLoader == null) {
        break missingId;
      }

      id = R.id.tvCurrentUser;
      TextView tvCurrentUser = rootView.findViewById(id);
      if (tvCurrentUser == null) {
        break missingId;
      }

      id = R.id.tvFbIntent;
      TextView tvFbIntent = rootView.findViewById(id);
      if (tvFbIntent == null) {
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

      // The cast requires the root view to be a ConstraintLayout, or a ClassCastException is
      // thrown here even though every child was found.
      return new MobileUserStoriesBinding((ConstraintLayout) rootView, cvLogin, emptyLayout,
          filesAnimation, ivCurrentUser, ivFbIntent, ivLogIn, ivLogOut, layoutCurrentUser,
          layoutStoriesRv, loaderUser, loginDetailsLayout, recyclerViewUsers, spinLoader,
          tvCurrentUser, tvFbIntent, tvLabel, tvLabel2, tvLogIn, tvLogin);
    }
    // This is reached only through a break and converts the stored ID into its resource name so
    // the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
