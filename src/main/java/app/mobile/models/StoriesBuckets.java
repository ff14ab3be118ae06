package app.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A Graph connection read by Gson: the stories list's data.me.unified_stories_buckets (one edge
 * per user with stories) and the details screen's data.bucket.unified_stories (one edge per
 * story).
 */
public class StoriesBuckets {

    @SerializedName("edges")
    public ArrayList<MobileListItem> edgeModel;
}
