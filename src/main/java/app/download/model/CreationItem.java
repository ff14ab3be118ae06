/*
 * Carries one gallery file's name, path and video flag between screens by flattening them into a
 * Parcel and rebuilding them through CREATOR.
 */
package app.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A downloaded file shown in the gallery, sent to the viewers through a Parcel.
 */
public class CreationItem implements Parcelable {

    /**
     * The platform calls this to rebuild an item, or to allocate an array of items, when a Parcel
     * is read back.
     */
    public static final Creator<CreationItem> CREATOR = new Creator<CreationItem>() {

        @Override
        public CreationItem createFromParcel(Parcel in) {
            return new CreationItem(in);
        }

        @Override
        public CreationItem[] newArray(int size) {
            return new CreationItem[size];
        }
    };
    private String name;
    private String imagePath;
    private boolean isVideo;

    public CreationItem(String name, String imagePath, boolean isVideo) {
        this.name = name;
        this.imagePath = imagePath;
        this.isVideo = isVideo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public CreationItem(Parcel in) {
        name = in.readString();
        imagePath = in.readString();
        // Any nonzero byte reads as true; writeToParcel stores 1 for a video and 0 otherwise.
        isVideo = in.readByte() != 0;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imagePath);
        dest.writeByte((byte) (isVideo ? 1 : 0));
    }
}
