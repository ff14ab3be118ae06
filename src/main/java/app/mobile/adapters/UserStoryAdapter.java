/*
 * Shows one row per story owner, with the owner's name and circular profile picture, from
 * MobileListItem entries that carry parsed JSON node data. Each bind reads the name from the story
 * bucket owner object and the picture URI from the owner's profile_picture object, then hands the
 * URI to Glide. A tap passes that row's item to the ItemClickListener.
 */
package app.mobile.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.listener.ItemClickListener;
import app.mobile.models.MobileListItem;

import com.github.ybq.android.spinkit.SpinKitView;
import com.video.fb.downloader.videos.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class UserStoryAdapter extends RecyclerView.Adapter<UserStoryAdapter.UserStoryViewHolder> {

    private Context mContext;
    private ArrayList<MobileListItem> list;
    /**
     * Receives the MobileListItem itself, not a position.
     */
    private ItemClickListener callback;

    public UserStoryAdapter(Context mContext, ArrayList<MobileListItem> list, ItemClickListener callback) {
        this.mContext = mContext;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final UserStoryViewHolder holder, int position) {
        // A missing field in the owner data throws. The catch prints it and skips the rest of the
        // bind, so that row gets no picture load; the click listener is set first, so a recycled
        // row still reports its own item, and the catch drops the picture of the item it showed.
        try {
            final MobileListItem model = list.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClicked(model);
                }
            });
            // The name and the picture come from two different objects in the node data:
            // story_bucket_owner and owner.
            holder.tvUser.setText(model.getNodeDataModel()
                    .getStory_bucket_owner().get("name").getAsString());
            JsonObject profilePicture = model.getNodeDataModel().getOwner().getAsJsonObject("profile_picture");
            // If there is no profile_picture entry, getAsJsonObject yields null and the call on it
            // throws, which ends the bind through the catch.
            String profileUri = profilePicture.get("uri").getAsString();
            Glide.with(mContext)
                    .load(profileUri)
                    .listener(new RequestListener<Drawable>() {
                        // The loader is hidden on failure as well as on success. Returning false
                        // lets Glide still set the image or its error drawable on the view.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.spinLoader.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.spinLoader.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.ivUser);
        } catch (Exception e) {
            e.printStackTrace();
            Glide.with(mContext).clear(holder.ivUser);
        }
    }

    @Override
    public UserStoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, and the holder expects ivUser, tvUser and spinLoader in
        // it.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_item_mobile_user_story_list, viewGroup, false);
        return new UserStoryViewHolder(view);
    }

    public class UserStoryViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView ivUser;
        public TextView tvUser;
        public SpinKitView spinLoader;

        public UserStoryViewHolder(View itemView) {
            super(itemView);
            ivUser = itemView.findViewById(R.id.ivUser);
            tvUser = itemView.findViewById(R.id.tvUser);
            // This adapter only ever hides the loader; its starting visibility comes from the
            // layout.
            spinLoader = itemView.findViewById(R.id.spinLoader);
        }
    }
}
