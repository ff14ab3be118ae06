package app.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.download.listener.MediaItemClickListener;
import app.mobile.models.MobileListItem;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.video.fb.downloader.videos.R;

import java.util.ArrayList;

/**
 * Shows one user's stories with a spacer row at position 0 and an ad row at every other multiple
 * of 5, as CreationsMobileAdapter does. A story row shows the image of the story's first
 * attachment, with the play mark for a video.
 */
public class StoryDetailAdapter extends RecyclerView.Adapter<StoryDetailAdapter.StoryViewHolder> {

    private Context context;
    private ArrayList<MobileListItem> edges;
    private MediaItemClickListener callback;
    private int MOBILE_ADV_TYPE = 0;
    private int MOBILE_ITEM_TYPE = 1;
    private int MOBILE_SPACE_TYPE = 2;

    public StoryDetailAdapter(Context context, ArrayList<MobileListItem> edges, MediaItemClickListener callback) {
        this.context = context;
        this.edges = edges;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // One spacer plus one ad per four stories, as in CreationsMobileAdapter.
        return edges.size() + Math.round((edges.size()/4 + 1));
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is also a multiple of 5, so the spacer test comes first.
        if (position == 0) return MOBILE_SPACE_TYPE;
        else if (position % 5 == 0) return MOBILE_ADV_TYPE;
        else return MOBILE_ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(final StoryViewHolder holder, final int position) {
        // Spacer and ad rows have nothing to bind here.
        if (position == 0) {

        } else if (position % 5 == 0) {

        } else {
            // Subtracts the spacer and the ads that come before this position.
            int nPos = position - Math.round((position/5 + 1));
            final MobileListItem model = edges.get(nPos);
            // The first attachment's media: a Photo or a Video, whose image is the picture or the
            // video's preview.
            JsonObject media = model.nodeDataModel.attachments.get(0).getAsJsonObject()
                    .getAsJsonObject("media");
            final boolean isVideo = "Video".equals(media.get("__typename").getAsString());
            final String imageUrl = media.getAsJsonObject("image").get("uri").getAsString();
            final String videoUrl = isVideo ? media.get("playable_url").getAsString() : null;
            Glide.with(context).load(imageUrl).into(holder.ivImage);
            if (isVideo) {
                holder.ivPlayIcon.setVisibility(View.VISIBLE);
            } else {
                holder.ivPlayIcon.setVisibility(View.GONE);
            }
            // Set on every bind, so a recycled holder reports the story it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isVideo) {
                        callback.onVideoItemClicked(videoUrl);
                    } else {
                        callback.onImageItemClicked(imageUrl);
                    }
                }
            });
        }
    }

    /**
     * AdHelper is called only here, once per created ad holder, never on rebinding.
     */
    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        if (viewType == MOBILE_SPACE_TYPE) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_app_empty_for_ads, viewGroup, false);
        } else if (viewType == MOBILE_ITEM_TYPE) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_item_mobile_creation, viewGroup, false);
            // The creation row's file details and menu do not apply to a story.
            view.findViewById(R.id.tvFileName).setVisibility(View.GONE);
            view.findViewById(R.id.tvDate).setVisibility(View.GONE);
            view.findViewById(R.id.tvSize).setVisibility(View.GONE);
            view.findViewById(R.id.ivPopUp).setVisibility(View.GONE);
        } else if (viewType == MOBILE_ADV_TYPE) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_app_native_ad_layout, viewGroup, false);
            AdHelper.loadMobileAdMobNativeAd(context, (LinearLayout) view);
        }
        return new StoryViewHolder(view);
    }

    /**
     * Views are looked up for every view type, but only story rows use them in onBindViewHolder.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivImage, ivPlayIcon;

        public StoryViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivPlayIcon = itemView.findViewById(R.id.ivPlayIcon);
        }
    }
}
