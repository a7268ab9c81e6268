// Stand-in for the Kaltura player (com.kaltura.playkit), which no registry serves: the media to play.
package com.kaltura.playkit;

import java.util.List;

public class PKMediaEntry {

    public enum MediaEntryType {
        Vod, Live, DvrLive, Unknown
    }

    private String id;
    private List<PKMediaSource> sources;
    private MediaEntryType mediaType = MediaEntryType.Unknown;

    public PKMediaEntry setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    public PKMediaEntry setSources(List<PKMediaSource> sources) {
        this.sources = sources;
        return this;
    }

    public List<PKMediaSource> getSources() {
        return sources;
    }

    public PKMediaEntry setMediaType(MediaEntryType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public MediaEntryType getMediaType() {
        return mediaType;
    }
}
