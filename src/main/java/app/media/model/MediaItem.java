/*
 * A Parcelable record of one media file's metadata whose identity is its path. writeToParcel and
 * CREATOR use the same fixed field order, with selected sent as one byte.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        public MediaItem createFromParcel(Parcel source) {
            MediaItem model = new MediaItem();
            model.dateAdded = source.readLong();
            model.title = source.readString();
            model.path = source.readString();
            model.displayName = source.readString();
            model.size = source.readLong();
            model.bucketId = source.readString();
            model.bucketName = source.readString();
            model.duration = source.readLong();
            // The byte is 1 for true and 0 for false, so any non-zero byte reads back as selected.
            model.selected = source.readByte() != 0;
            return model;
        }

        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
    public long dateAdded;
    public String title;
    public String bucketId;
    public String bucketName;
    public String path;
    public String displayName;
    public long size;
    public long duration;
    public boolean selected;

    public MediaItem() {

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only path is compared, so two items with the same path but different titles or sizes are
     * equal, and a subclass instance equals a plain MediaItem with the same path.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItem)) {
            return false;
        }
        return path.equals(((MediaItem) obj).path);
    }

    /**
     * Matches equals by hashing path alone, so equal items land in the same hash bucket when used
     * as set members or map keys.
     */
    public int hashCode() {
        return path.hashCode();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dateAdded);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeLong(size);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        dest.writeLong(duration);
        dest.writeByte(selected ? (byte) 1 : 0);
    }
}
