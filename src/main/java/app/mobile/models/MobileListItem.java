package app.mobile.models;

import com.google.gson.annotations.SerializedName;

/**
 * One edge of a StoriesBuckets connection, holding its node.
 */
public class MobileListItem {

    @SerializedName("node")
    public NodeDataModel nodeDataModel;

    public NodeDataModel getNodeDataModel() {
        return nodeDataModel;
    }
}
