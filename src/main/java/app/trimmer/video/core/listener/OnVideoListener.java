package app.trimmer.video.core.listener;

/**
 * Player events of a VideoTrimmerMerge.
 */
public interface OnVideoListener {

    /**
     * A player message: "prepared" or an error.
     */
    void onStart(String message);

    /**
     * Playback speed of the preview.
     */
    void onSpeedChanged(float speed);
}
