/*
 * Accepts directory entries whose names start with the stored path's part before its last dot and
 * end with its extension.
 */
package app.videocrop.ui;

import java.io.File;
import java.io.FilenameFilter;

public class FileNameFilter implements FilenameFilter {
    public final String path;

    public FileNameFilter(String str) {
        this.path = str;
    }

    public boolean accept(File file, String str) {
        boolean z = false;
        // For path "clip.mp4", the name "clip_1.mp4" passes and a null name fails; the path needs
        // a dot, since lastIndexOf returns -1 otherwise and substring throws.
        if (!(str == null || !str.startsWith(this.path.substring(0, this.path.lastIndexOf(".")))) && str.endsWith(this.path.substring(this.path.lastIndexOf(".")))) {
            z = true;
        }
        return z;
    }
}
