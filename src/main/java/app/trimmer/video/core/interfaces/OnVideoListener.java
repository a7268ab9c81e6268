package app.trimmer.video.core.interfaces;

/**
 * Player events of a VideoTrimmer.
 */
public interface OnVideoListener {

    /**
     * The video has been prepared (true) or could not be played (false).
     */
    void onLoaded(boolean isVideo);

    /**
     * A player message, e.g. an error.
     */
    void onStatusChanged(String status);
}
