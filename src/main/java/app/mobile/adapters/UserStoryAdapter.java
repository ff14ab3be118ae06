package app.mobile.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.listener.ItemClickListener;
import app.story.model.MobileListItem;

import com.github.ybq.android.spinkit.SpinKitView;
import com.video.fb.downloader.videos.R;

import de.hdodenhof.circleimageview.CircleImageView;

import g.e.a.b;
import g.e.a.m.a;
import g.e.a.m.u.r;
import g.e.a.q.e_2;
import g.e.a.q.j.h_2;
import g.g.d.a0.s;
import g.g.d.q;

import java.util.ArrayList;

/**
 * Story owner rows, showing a name and a round profile picture per MobileListItem.
 */
public class UserStoryAdapter extends RecyclerView.Adapter<UserStoryAdapter.UserStoryViewHolder> {

    private Context mContext;
    private ArrayList<MobileListItem> list;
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
        // bind, so that row gets no picture load and no click listener.
        try {
            final MobileListItem model = list.get(position);
            holder.tvUser.setText(model.getNodeDataModel()
                    .getStory_bucket_owner().j("name").i());
            s.e_2 profilePicture = model.getNodeDataModel().getOwner().a.c("profile_picture");
            // If there is no profile_picture entry, the cast yields null and the call on it
            // throws, which ends the bind through the catch.
            String profileUri = ((q) (profilePicture != null ? profilePicture.k : null)).j("uri").i();
            b.d(mContext)
                    .j(profileUri)
                    .r(new e_2<Drawable>() {
                        @Override
                        public boolean onLoadFailed(r e, Object model, h_2<Drawable> target, boolean isFirstResource) {
                            holder.spinLoader.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, h_2<Drawable> target, a dataSource, boolean isFirstResource) {
                            holder.spinLoader.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .x(holder.ivUser);
            // The click passes the list item. The request listener's own model parameter shadows
            // it only inside that listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClicked(model);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public UserStoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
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
            spinLoader = itemView.findViewById(R.id.spinLoader);
        }
    }
}
