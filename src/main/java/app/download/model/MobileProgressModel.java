/*
 * Holds one download's progress record (id, name, origin and destination strings, integer progress
 * and two flags) and carries it between Android components as a Parcelable. The no-argument
 * constructor and setters let the database layer fill a model column by column. The Parcel
 * constructor and writeToParcel must read and write the fields in the same order, and each flag
 * crosses the parcel as one byte.
 */
package app.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileProgressModel implements Parcelable {

    /**
     * Android looks up this static field to rebuild instances: createFromParcel delegates to the
     * Parcel constructor, and newArray allocates a typed array of the requested size.
     */
    public static final Creator<MobileProgressModel> CREATOR = new Creator<MobileProgressModel>() {

        @Override
        public MobileProgressModel createFromParcel(Parcel in) {
            return new MobileProgressModel(in);
        }

        @Override
        public MobileProgressModel[] newArray(int size) {
            return new MobileProgressModel[size];
        }
    };
    private long itemId;
    private String itemName;
    private String itemOriginUrl;
    private String itemDestinationUrl;
    private int itemProgress;
    private boolean isItemDownloading;
    /**
     * Defaults to true, so a model from the no-argument constructor counts as available until set
     * otherwise; database reads overwrite it from the stored column.
     */
    private boolean isItemAvailable = true;

    public MobileProgressModel() {

    }

    /**
     * Reads must match writeToParcel exactly (a long, three strings, an int, then two bytes),
     * because any mismatch shifts every later field.
     */
    public MobileProgressModel(Parcel in) {
        itemId = in.readLong();
        itemName = in.readString();
        itemOriginUrl = in.readString();
        itemDestinationUrl = in.readString();
        itemProgress = in.readInt();
        // A nonzero byte means true; writeToParcel only ever writes 1 or 0.
        isItemDownloading = in.readByte() != 0;
        isItemAvailable = in.readByte() != 0;
    }

    public String getItemDestinationUrl() {
        return itemDestinationUrl;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemOriginUrl() {
        return itemOriginUrl;
    }

    public int getItemProgress() {
        return itemProgress;
    }

    public boolean isItemAvailable() {
        return isItemAvailable;
    }

    public boolean isItemDownloading() {
        return isItemDownloading;
    }

    public void setItemAvailable(boolean itemAvailable) {
        isItemAvailable = itemAvailable;
    }

    public void setItemDestinationUrl(String itemDestinationUrl) {
        this.itemDestinationUrl = itemDestinationUrl;
    }

    public void setItemDownloading(boolean itemDownloading) {
        isItemDownloading = itemDownloading;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemOriginUrl(String itemOriginUrl) {
        this.itemOriginUrl = itemOriginUrl;
    }

    public void setItemProgress(int itemProgress) {
        this.itemProgress = itemProgress;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel contains no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeString(itemName);
        dest.writeString(itemOriginUrl);
        dest.writeString(itemDestinationUrl);
        dest.writeInt(itemProgress);
        // Each flag is written as a single byte, 1 for true and 0 for false, and the Parcel
        // constructor reads it back the same way.
        dest.writeByte((byte) (isItemDownloading ? 1 : 0));
        dest.writeByte((byte) (isItemAvailable ? 1 : 0));
    }
}
