/*
 * A media item that also carries a playback position and a thumbnail path, and rebuilds itself
 * from a Parcel through its own CREATOR. The parcel layout repeats the parent's nine fields in the
 * same order, then appends position and thumbnailPath. Equality and hashing come from MediaItem,
 * so they still depend on path alone.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtendedMediaItem extends MediaItem implements Parcelable {
    /**
     * Fields must be read in exactly the order writeToParcel writes them; reordering one side
     * shifts every later value into the wrong field.
     */
    public static final Creator<ExtendedMediaItem> CREATOR = new Creator<ExtendedMediaItem>() {
        public ExtendedMediaItem createFromParcel(Parcel source) {
            ExtendedMediaItem model = new ExtendedMediaItem();
            model.dateAdded = source.readLong();
            model.title = source.readString();
            model.path = source.readString();
            model.displayName = source.readString();
            model.size = source.readLong();
            model.bucketId = source.readString();
            model.bucketName = source.readString();
            model.duration = source.readLong();
            model.selected = source.readByte() != 0;
            model.position = source.readLong();
            model.thumbnailPath = source.readString();
            return model;
        }

        public ExtendedMediaItem[] newArray(int size) {
            return new ExtendedMediaItem[size];
        }
    };
    public long position;
    public String thumbnailPath;

    public ExtendedMediaItem() {
    }

    public int describeContents() {
        return 0;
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
        dest.writeLong(position);
        dest.writeString(thumbnailPath);
    }
}
