// Stand-in for the Kaltura player (com.kaltura.playkit), which no registry serves: a media source's format.
package com.kaltura.playkit;

public enum PKMediaFormat {
    mp4, mp3, hls, dash
}
