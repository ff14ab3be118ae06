/*
 * Holds typed references to the views of the download-options dialog layout, whose root is a
 * CardView. inflate creates the layout and passes it to bind. bind looks up each required child by
 * id and either returns a binding holding all of them or throws, naming the first id it could not
 * find. Callers then read the public fields and getRoot.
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
import androidx.viewbinding.ViewBinding;

import com.video.fb.downloader.videos.R;

public final class DownloadOptionsDialogBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cvCancel;

    @NonNull
    public final CardView cvDialog;

    @NonNull
    public final ImageView ivDialog;

    @NonNull
    public final ConstraintLayout loginDetailsLayout;

    @NonNull
    public final TextView tvDialog;

    @NonNull
    public final TextView tvDismiss;

    @NonNull
    public final TextView tvDownload;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private DownloadOptionsDialogBinding(@NonNull CardView rootView, @NonNull CardView cvCancel, @NonNull CardView cvDialog, @NonNull ImageView ivDialog, @NonNull ConstraintLayout loginDetailsLayout, @NonNull TextView tvDialog, @NonNull TextView tvDismiss, @NonNull TextView tvDownload) {
        this.rootView = rootView;
        this.cvCancel = cvCancel;
        this.cvDialog = cvDialog;
        this.ivDialog = ivDialog;
        this.loginDetailsLayout = loginDetailsLayout;
        this.tvDialog = tvDialog;
        this.tvDismiss = tvDismiss;
        this.tvDownload = tvDownload;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DownloadOptionsDialogBinding bind(@NonNull View rootView) {
        // id is updated before each lookup. When a lookup returns null, the nested ifs fall
        // through to the throw below with id naming that view.
        int id;
        missingId:
        {
            id = R.id.cvCancel;
            CardView cvCancel = rootView.findViewById(R.id.cvCancel);
            if (cvCancel != null) {
                id = R.id.cvDialog;
                CardView cvDialog = rootView.findViewById(R.id.cvDialog);
                if (cvDialog != null) {
                    id = R.id.ivDialog;
                    ImageView ivDialog = rootView.findViewById(R.id.ivDialog);
                    if (ivDialog != null) {
                        id = R.id.loginDetailsLayout;
                        ConstraintLayout loginDetailsLayout = rootView.findViewById(R.id.loginDetailsLayout);
                        if (loginDetailsLayout != null) {
                            id = R.id.tvDialog;
                            TextView tvDialog = rootView.findViewById(R.id.tvDialog);
                            if (tvDialog != null) {
                                id = R.id.tvDismiss;
                                TextView tvDismiss = rootView.findViewById(R.id.tvDismiss);
                                if (tvDismiss != null) {
                                    id = R.id.tvDownload;
                                    TextView tvDownload = rootView.findViewById(R.id.tvDownload);
                                    if (tvDownload != null) {
                                        // The root itself is cast to CardView, so a layout with
                                        // another root type fails here with ClassCastException.
                                        return new DownloadOptionsDialogBinding((CardView) rootView, cvCancel, cvDialog, ivDialog, loginDetailsLayout, tvDialog, tvDismiss, tvDownload);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the qualified name of the missing id in package:type/entry form,
        // which goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DownloadOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout_ attributes are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadOptionsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view itself afterwards. parent must be non-null
        // when attachToParent is true, and bind runs only after the add.
        View root = inflater.inflate(R.layout.layout_dialog_download_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
