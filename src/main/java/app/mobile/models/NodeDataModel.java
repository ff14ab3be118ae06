package app.mobile.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * The node of a MobileListItem. A bucket node (stories list) carries its bucket id and the
 * owner objects:
 * {"id": bucketId, "story_bucket_owner": {"id", "name", "profile_picture": {"uri"}},
 * "owner": {"id", "name", "profile_picture": {"uri"}}}.
 * A story node (details screen) carries its id and attachments, whose first media is shown:
 * {"id": storyId, "attachments": [{"media": {"__typename": "Photo" or "Video",
 * "image": {"uri"}, "playable_url"}}]}; for a Video, image.uri is its preview and playable_url
 * the video itself. Fields a node lacks stay null.
 */
public class NodeDataModel {

    @SerializedName("id")
    public String id;

    @SerializedName("story_bucket_owner")
    public JsonObject story_bucket_owner;

    @SerializedName("owner")
    public JsonObject owner;

    @SerializedName("attachments")
    public JsonArray attachments;

    public JsonObject getStory_bucket_owner() {
        return story_bucket_owner;
    }

    public JsonObject getOwner() {
        return owner;
    }
}
