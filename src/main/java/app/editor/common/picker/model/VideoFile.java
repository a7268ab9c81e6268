package app.editor.common.picker.model;

import android.os.Parcel;

import app.media.model.ExtendedMediaItem;

/**
 * A picked video as the editor reads it: the picker's item, plus its content Uri string and its
 * title under the names the editor uses. The picker's loader makes every item one of these, so
 * "ResultPickVideo" lists can be read as either type.
 */
public class VideoFile extends ExtendedMediaItem {
    public static final Creator<VideoFile> CREATOR = new Creator<VideoFile>() {
        public VideoFile createFromParcel(Parcel source) {
            // Same order as ExtendedMediaItem.writeToParcel, then the two fields of this class.
            VideoFile file = new VideoFile();
            file.dateAdded = source.readLong();
            file.title = source.readString();
            file.path = source.readString();
            file.displayName = source.readString();
            file.size = source.readLong();
            file.bucketId = source.readString();
            file.bucketName = source.readString();
            file.duration = source.readLong();
            file.selected = source.readByte() != 0;
            file.position = source.readLong();
            file.thumbnailPath = source.readString();
            file.uriString = source.readString();
            file.name = source.readString();
            return file;
        }

        public VideoFile[] newArray(int size) {
            return new VideoFile[size];
        }
    };

    /** The video's content Uri, as a string. */
    public String uriString;
    /** The video's title. */
    public String name;

    public VideoFile() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(uriString);
        dest.writeString(name);
    }
}
