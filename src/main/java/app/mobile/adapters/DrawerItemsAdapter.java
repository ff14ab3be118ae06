package app.mobile.adapters;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.listener.PopUpDialogListener;
import app.download.model.ItemInfo;

import com.video.fb.downloader.videos.R;

import g.e.a.b;
import g.e.a.m.m;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Drawer menu rows with an icon and a name per ItemInfo. A tap reports the row position to the
 * callback.
 */
public class DrawerItemsAdapter extends RecyclerView.Adapter<DrawerItemsAdapter.DrawerItemViewHolder> {

    private Context context;
    private ArrayList<ItemInfo> list;
    private PopUpDialogListener callback;

    public DrawerItemsAdapter(Context context, ArrayList<ItemInfo> list, PopUpDialogListener callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(DrawerItemViewHolder holder, int position) {
        final ItemInfo model = list.get(position);
        g.e.a.i_2 requestManager = b.d(context);
        Integer itemIcon = model.getItemIcon();
        g.e.a.h_2 requestBuilder = new g.e.a.h_2(requestManager.e_3, requestManager, Drawable.class, requestManager.f);
        g.e.a.h_2 iconRequest = requestBuilder.y(itemIcon);
        // Cache signature built from the app version and the night-mode bits of the configuration
        Context builderContext = requestBuilder.E;
        String packageName = builderContext.getPackageName();
        m versionKey = g.e.a.r.b.a.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.getPackageName(), e);
                packageInfo = null;
            }
            // Without package info a random UUID is used, so the key cannot match one built from a
            // versionCode.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            g.e.a.r.d_2 newVersionKey = new g.e.a.r.d_2(version);
            // putIfAbsent returns the value already stored if another caller got there first. The
            // new key is used only when it returns null, so every caller ends up with the same key
            // for the package.
            versionKey = g.e.a.r.b.a.putIfAbsent(packageName, newVersionKey);
            if (versionKey == null) {
                versionKey = newVersionKey;
            }
        }
        // 0x30 is Configuration.UI_MODE_NIGHT_MASK: 0x10 means not night, 0x20 means night, and 0
        // means undefined. Switching between day and night therefore changes the signature.
        int nightMode = builderContext.getResources().getConfiguration().uiMode & 0x30;
        g.e.a.r.a signature = new g.e.a.r.a(nightMode, versionKey);
        iconRequest.a((g.e.a.q.f_2) new g.e.a.q.f_2().l(signature))
                .x(holder.ivItem);
        holder.tvItemName.setText(model.getItemName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound position can go stale after
                // list changes. It is NO_POSITION (-1) while the holder has no adapter position.
                callback.onItemClickPopUpDialog(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public DrawerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_item_mobile_drawer_items, viewGroup, false);
        return new DrawerItemViewHolder(view);
    }

    public class DrawerItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivItem;
        public TextView tvItemName;

        public DrawerItemViewHolder(View itemView) {
            super(itemView);
            ivItem = itemView.findViewById(R.id.ivItem);
            tvItemName = itemView.findViewById(R.id.tvItemName);
        }
    }
}
