/*
 * Holds typed references to the loading dialog layout: a CardView root holding a SpinKitView
 * loader and a TextView message. inflate builds the layout, and bind checks both children by id,
 * throwing with the missing id's resource name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.video.fb.downloader.videos.R;

public final class LoadingDialogBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final SpinKitView spinLoader;

    @NonNull
    public final TextView tvLoader;

    private LoadingDialogBinding(@NonNull CardView rootView, @NonNull SpinKitView spinLoader, @NonNull TextView tvLoader) {
        this.rootView = rootView;
        this.spinLoader = spinLoader;
        this.tvLoader = tvLoader;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup, so the throw below reports whichever view was not
            // found; spinLoader is checked first.
            id = R.id.spinLoader;
            SpinKitView spinLoader = rootView.findViewById(R.id.spinLoader);
            if (spinLoader != null) {
                id = R.id.tvLoader;
                TextView tvLoader = rootView.findViewById(R.id.tvLoader);
                if (tvLoader != null) {
                    // Casting the root to CardView assumes the layout's root is of that type.
                    return new LoadingDialogBinding((CardView) rootView, spinLoader, tvLoader);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. With attachToParent true the parent must be non-null, because the
        // root is added to it directly before bind.
        View root = inflater.inflate(R.layout.layout_dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
