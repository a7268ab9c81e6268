package app.trimmer.video.core.listener;

/**
 * Requests of a VideoTrimmerMerge to its screen.
 */
public interface OnTrimVideoListener {

    /**
     * Cut start..end (ffmpeg times in seconds, "12.345") into a new clip; duration is end - start
     * in ms.
     */
    void trimVideo(boolean isMerge, String startTime, String endTime, long duration);

    /**
     * Join the clips cut so far.
     */
    void mergeVideos(boolean isMerge);

    /**
     * The user left without a result.
     */
    void onCancel();

    /**
     * The screen is done; true when a new video was made.
     */
    void onFinish(boolean flag);

    /**
     * A clip was saved under uri / path.
     */
    void onSaved(String uri, String path);
}
