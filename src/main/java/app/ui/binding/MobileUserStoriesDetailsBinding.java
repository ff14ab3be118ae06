/*
 * Binds the user stories details layout. Its views include layoutCurrentUser with its image and
 * text, recyclerViewUsers, emptyLayout with a Lottie animation, two SpinKit loaders, and the
 * header images ivFbIntent and ivLogOut. The inflate overloads build the layout and pass its root
 * to bind, which can also be called directly on a hierarchy created elsewhere. bind requires all
 * eighteen children and resolves them one at a time in a fixed order, throwing a
 * NullPointerException that names the first one not found. This class sets no visibility or
 * content on any view; it only holds references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.video.fb.downloader.videos.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MobileUserStoriesDetailsBinding {
  private final ConstraintLayout rootView;

  /**
   * A layout without emptyLayout fails in bind at the very first lookup, before any other view is
   * checked.
   */
  public final ConstraintLayout emptyLayout;

  public final LottieAnimationView filesAnimation;

  public final ConstraintLayout headerLayout;

  public final CircleImageView ivCurrentUser;

  public final ImageView ivFbIntent;

  public final ImageView ivHeader;

  public final ImageView ivLogOut;

  public final ConstraintLayout layoutCurrentUser;

  public final ConstraintLayout layoutStoriesRv;

  /**
   * One of two SpinKitView fields. loaderUser and spinLoader are separate IDs and each must exist,
   * so merging them into one view in the layout breaks bind.
   */
  public final SpinKitView loaderUser;

  /**
   * Only the reference is held. No adapter or layout manager is set here, so the list shows no
   * items until callers supply them.
   */
  public final RecyclerView recyclerViewUsers;

  /**
   * Banner child views are reached through this nested binding rather than through fields of this
   * class.
   */
  public final AppGenericBannerLayoutBinding smallBannerMain;

  public final SpinKitView spinLoader;

  public final TextView tvCurrentUser;

  public final TextView tvFbIntent;

  public final TextView tvHeader;

  public final TextView tvLabel;

  public final TextView tvLabel2;

  private MobileUserStoriesDetailsBinding(ConstraintLayout rootView,
      ConstraintLayout emptyLayout, LottieAnimationView filesAnimation,
      ConstraintLayout headerLayout, CircleImageView ivCurrentUser, ImageView ivFbIntent,
      ImageView ivHeader, ImageView ivLogOut, ConstraintLayout layoutCurrentUser,
      ConstraintLayout layoutStoriesRv, SpinKitView loaderUser, RecyclerView recyclerViewUsers,
      AppGenericBannerLayoutBinding smallBannerMain, SpinKitView spinLoader,
      TextView tvCurrentUser, TextView tvFbIntent, TextView tvHeader, TextView tvLabel,
      TextView tvLabel2) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.filesAnimation = filesAnimation;
    this.headerLayout = headerLayout;
    this.ivCurrentUser = ivCurrentUser;
    this.ivFbIntent = ivFbIntent;
    this.ivHeader = ivHeader;
    this.ivLogOut = ivLogOut;
    this.layoutCurrentUser = layoutCurrentUser;
    this.layoutStoriesRv = layoutStoriesRv;
    this.loaderUser = loaderUser;
    this.recyclerViewUsers = recyclerViewUsers;
    this.smallBannerMain = smallBannerMain;
    this.spinLoader = spinLoader;
    this.tvCurrentUser = tvCurrentUser;
    this.tvFbIntent = tvFbIntent;
    this.tvHeader = tvHeader;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileUserStoriesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied and the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileUserStoriesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not parent; attaching
    // happens in the next step, and only when requested.
    View root = inflater.inflate(R.layout.activity_mobile_user_stories_details, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileUserStoriesDetailsBinding bind(@NonNull View rootView) {

    // Reassigned before each lookup, so at any break it names exactly the view that was not found.
    int id;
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

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivCurrentUser;
      // CircleImageView comes from a third-party library; the generic findViewById result is cast
      // to it, so the view with this ID must be of that type.
      CircleImageView ivCurrentUser = rootView.findViewById(id);
      if (ivCurrentUser == null) {
        break missingId;
      }

      id = R.id.ivFbIntent;
      ImageView ivFbIntent = rootView.findViewById(id);
      if (ivFbIntent == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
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

      id = R.id.recyclerViewUsers;
      RecyclerView recyclerViewUsers = rootView.findViewById(id);
      if (recyclerViewUsers == null) {
        break missingId;
      }

      id = R.id.smallBannerMain;
      View smallBannerMain = rootView.findViewById(id);
      if (smallBannerMain == null) {
        break missingId;
      }
      // Bound before spinLoader and the text views are looked up; if
      // AppGenericBannerLayoutBinding.bind throws, those later checks never run.
      AppGenericBannerLayoutBinding binding_smallBannerMain = AppGenericBannerLayoutBinding.bind(smallBannerMain);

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

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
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

      // All eighteen lookups succeeded here. The root is cast to ConstraintLayout without a check
      // and throws ClassCastException for any other root type.
      return new MobileUserStoriesDetailsBinding((ConstraintLayout) rootView, emptyLayout,
          filesAnimation, headerLayout, ivCurrentUser, ivFbIntent, ivHeader, ivLogOut,
          layoutCurrentUser, layoutStoriesRv, loaderUser, recyclerViewUsers, binding_smallBannerMain,
          spinLoader, tvCurrentUser, tvFbIntent, tvHeader, tvLabel, tvLabel2);
    }
    // getResourceName yields the full name in package:type/name form. Example: if tvLabel2, the
    // last ID checked, is the only missing view, all seventeen earlier lookups succeed and the
    // message names tvLabel2. If emptyLayout is also missing, only emptyLayout is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
