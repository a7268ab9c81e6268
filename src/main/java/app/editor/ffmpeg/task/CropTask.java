/*
 * Runs ffmpeg as a child process on an AsyncTask worker and reports to a CropListener on the main
 * thread. onPreExecute resolves the executable and calls onStarted. doInBackground starts ffmpeg
 * with stderr merged into stdout, while a second thread reads that output, turning time= lines
 * into progress and keeping the last other lines. onPostExecute passes the last argument on exit
 * code 0 and the kept lines otherwise. cancelTask reaches the running process through the shared
 * volatile process field.
 */
package app.editor.ffmpeg.task;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one ffmpeg argument list (without the program name) in the background. Progress is the
 * output time ffmpeg reports ("time=hh:mm:ss.xx"), in ms. Set listener before execute.
 */
public class CropTask extends AsyncTask<String[], Integer, Integer> {

    public static final String TAG = "CropTask";
    /**
     * Groups are an optional minus sign, hours, minutes, and seconds with fraction;
     * time=00:01:02.50 gives "", 00, 01 and 02.50.
     */
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static final int TAIL_LINES = 10;

    public CropListener listener;

    private volatile Process process;
    private String ffmpeg;
    private Throwable loadError;
    private String outputPath;
    private final ArrayDeque<String> tail = new ArrayDeque<>();

    /**
     * Path of the ffmpeg executable that org.bytedeco:ffmpeg ships.
     */
    private static String ffmpegPath() {
        return org.bytedeco.javacpp.Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
    }

    /**
     * Kills ffmpeg at once, so a cancelled run writes nothing more to an output that a new run may
     * reuse; the listener then gets onCancelled.
     */
    public void cancelTask() {
        // cancel(true) interrupts the worker's waitFor, and destroyForcibly stops ffmpeg itself;
        // copying process to a local avoids it turning null between check and use.
        cancel(true);
        Process p = process;
        if (p != null) {
            p.destroyForcibly();
        }
    }

    /**
     * The executable is looked up on the calling thread, whose class loader finds the library's files.
     */
    @Override
    protected void onPreExecute() {
        try {
            ffmpeg = ffmpegPath();
        } catch (Throwable e) {
            loadError = e;
        }
        if (listener != null) {
            listener.onStarted();
        }
    }

    @Override
    protected Integer doInBackground(String[]... params) {
        String[] command = params[0];
        // The last argument is taken as the output path; an empty list leaves it null.
        outputPath = command.length > 0 ? command[command.length - 1] : null;
        List<String> args = new ArrayList<>();
        try {
            if (ffmpeg == null) {
                throw new IllegalStateException("no ffmpeg executable", loadError);
            }
            args.add(ffmpeg);
            for (String arg : command) {
                args.add(String.valueOf(arg));
            }
            Log.d(TAG, "run: " + args);
            // ffmpeg writes its log and progress to stderr; merging it into stdout lets one reader
            // drain everything.
            Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
            process = p;
            // no one answers ffmpeg's questions (such as overwriting an existing output)
            p.getOutputStream().close();
            // A cancel that arrived before process was set found nothing to kill, so it is checked
            // again here.
            if (isCancelled()) {
                p.destroyForcibly();
            }
            Thread reader = new Thread(() -> readOutput(p), "ffmpeg-output");
            reader.start();
            int code;
            try {
                // Joining the reader after waitFor ensures every output line, including the final
                // error lines, is in tail before onPostExecute reads it.
                code = p.waitFor();
                reader.join();
            } catch (InterruptedException e) {
                // Reached when cancel(true) interrupts the worker; a cancelled AsyncTask gets
                // onCancelled, so this -1 is not delivered.
                p.destroy();
                return -1;
            }
            return code;
        } catch (Exception e) {
            addTail(e + (e.getCause() == null ? "" : ": " + e.getCause()));
            return -1;
        } finally {
            process = null;
        }
    }

    private void readOutput(Process p) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                // ffmpeg ends its progress lines with '\r'
                if (c == '\r' || c == '\n') {
                    if (line.length() > 0) {
                        onLine(line.toString());
                        line.setLength(0);
                    }
                } else {
                    line.append((char) c);
                }
            }
            if (line.length() > 0) {
                onLine(line.toString());
            }
        } catch (IOException ignored) {
            // the process was destroyed
        }
    }

    private void onLine(String line) {
        Matcher m = TIME.matcher(line);
        if (m.find()) {
            // A negative time is skipped. For time=00:01:02.50 the sum is 0*3600000 + 1*60000 +
            // round(2.5*1000) = 62500 ms.
            if (m.group(1).isEmpty()) {
                long ms = Long.parseLong(m.group(2)) * 3600000L + Long.parseLong(m.group(3)) * 60000L
                        + Math.round(Double.parseDouble(m.group(4)) * 1000.0);
                // Capped so a very long output does not wrap negative when narrowed to int.
                publishProgress((int) Math.min(ms, Integer.MAX_VALUE));
            }
        } else {
            addTail(line);
        }
    }

    private void addTail(String line) {
        synchronized (tail) {
            tail.addLast(line);
            // Keeps at most TAIL_LINES entries by dropping the oldest, so the eleventh line pushes
            // out the first.
            if (tail.size() > TAIL_LINES) {
                tail.removeFirst();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null && !isCancelled()) {
            listener.onProgressUpdate(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (listener == null) {
            return;
        }
        // code is -1 when ffmpeg could not start or the wait was interrupted, so those cases also
        // reach onFailure with the recorded tail.
        if (code != null && code == 0) {
            listener.onTrimFinished(outputPath);
        } else {
            String message;
            synchronized (tail) {
                message = String.join("\n", tail);
            }
            listener.onFailure("ffmpeg exit " + code + ": " + message);
        }
    }

    @Override
    protected void onCancelled(Integer code) {
        if (listener != null) {
            listener.onCancelled();
        }
    }
}
