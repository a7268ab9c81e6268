// Stand-in for the Kaltura player (com.kaltura.playkit), which no registry serves: one playable source.
package com.kaltura.playkit;

public class PKMediaSource {

    private String id;
    private String url;
    private PKMediaFormat mediaFormat;

    public PKMediaSource setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    /**
     * A file path, or a file:// or content:// Uri.
     */
    public PKMediaSource setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public PKMediaSource setMediaFormat(PKMediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
        return this;
    }

    public PKMediaFormat getMediaFormat() {
        return mediaFormat;
    }
}
