/*
 * Lists drawer entries, each an icon resource and a name taken from the given ItemInfo list, and
 * forwards taps to the PopUpDialogListener. The listener receives only a position, so the caller
 * must resolve it against the same list it passed in.
 */
package app.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.listener.PopUpDialogListener;
import app.download.model.ItemInfo;

import com.video.fb.downloader.videos.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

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
        Integer itemIcon = model.getItemIcon();
        // Glide treats the Integer as a drawable resource id.
        Glide.with(context).load(itemIcon).into(holder.ivItem);
        holder.tvItemName.setText(model.getItemName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, so it follows later
                // inserts and removals. It can be RecyclerView.NO_POSITION (-1) while the row is
                // being removed.
                callback.onItemClickPopUpDialog(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public DrawerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses this one layout, and the adapter defines no separate view types.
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
