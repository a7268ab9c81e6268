/*
 * Helpers for hh:mm:ss text, plus a shared Handler for delayed tasks.
 */
package app.recording.listeners;

import android.os.Handler;

public class TimeFormat {

    /**
     * new Handler() binds to the looper of the thread that first initializes this class.
     */
    public static final Handler mainHandler = new Handler();

    public static String padTwoDigits(int value) {
        StringBuilder sb;
        // Only 0 to 9 get a leading zero; 10 and above, and negatives, are printed as they are.
        if (value < 0 || value > 9) {
            sb = new StringBuilder();
            sb.append(value);
            sb.append("");
        } else {
            sb = new StringBuilder();
            sb.append("0");
            sb.append(value);
        }
        return sb.toString();
    }

    public static String formatDuration(int totalSeconds) {
        // For 3725 seconds this gives 01:02:05; hours are not capped at 24.
        return padTwoDigits(totalSeconds / 3600) + ":" +
                padTwoDigits(totalSeconds / 60 % 60) + ":" +
                padTwoDigits(totalSeconds % 60);
    }

    public static void postDelayed(int delayMillis, Runnable task) {
        mainHandler.postDelayed(task, delayMillis);
    }
}
