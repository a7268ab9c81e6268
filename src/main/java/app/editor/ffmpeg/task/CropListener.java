package app.editor.ffmpeg.task;

/**
 * Callbacks of a CropTask, all on the main thread.
 */
public interface CropListener {

    /**
     * Called before ffmpeg starts.
     */
    void onStarted();

    /**
     * Time ffmpeg has processed so far, in ms of output.
     */
    void onProgressUpdate(Integer progress);

    /**
     * ffmpeg finished with exit code 0; the argument is the output path (the last argument).
     */
    void onTrimFinished(String outputPath);

    /**
     * ffmpeg could not run or ended with an error; the argument is its last output lines.
     */
    void onFailure(String message);

    /**
     * The task was cancelled and ffmpeg stopped.
     */
    void onCancelled();
}
