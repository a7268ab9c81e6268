package app.trimmer.video.core.interfaces;

/**
 * Trim requests of a VideoTrimmer to its screen.
 */
public interface OnTrimVideoListener {

    /**
     * The user asked for the range start..end to be cut; both are ffmpeg times in seconds
     * ("12.345").
     */
    void startTrim(String startTime, String endTime);

    /**
     * Stops pending trimmer work.
     */
    void cancelProcessing();

    /**
     * The trim screen is done; true when a new video was made.
     */
    void onTrimResult(boolean isSuccess);

    /**
     * A trimmed file is ready: its path, the kind of cut and its size in bytes.
     */
    void onDone(boolean success, String path, String cropType, long size);

    /**
     * Playback position inside the chosen range, 0..1.
     */
    void onProgress(float progress);
}
