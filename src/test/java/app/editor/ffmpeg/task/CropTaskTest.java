/*
 * Runs CropTask against a real ffmpeg under Robolectric. run wires a Recorder in as the task's
 * listener, starts the task with one command, and blocks in await until the Recorder reports an
 * end. running searches this JVM's live descendant processes for one whose command line names an
 * output path. The cancel test uses it before cancelling, to prove ffmpeg started, and after, to
 * prove it exited.
 */
package app.editor.ffmpeg.task;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Media;

import static com.pribelio.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The ffmpeg task every edit runs through: real ffmpeg, progress in ms from its output, the output path, and cancel
 * (a failure is the editor's test).
 */
@RunWith(RobolectricTestRunner.class)
public class CropTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records what the task reports. */
    static class Recorder implements CropListener {
        boolean started;
        boolean cancelled;
        /**
         * Every onProgressUpdate value in arrival order, so the trim test can check that the
         * values never go down.
         */
        final List<Integer> progress = new ArrayList<>();
        String output;
        String failure;

        @Override
        public void onStarted() {
            started = true;
        }

        @Override
        public void onProgressUpdate(Integer value) {
            progress.add(value);
        }

        @Override
        public void onTrimFinished(String outputPath) {
            output = outputPath;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        @Override
        public void onCancelled() {
            cancelled = true;
        }

        /**
         * True once any closing callback has fired. onStarted and progress do not count, so await
         * in run waits past them.
         */
        boolean ended() {
            return output != null || failure != null || cancelled;
        }
    }

    /** Whether an ffmpeg writing out still runs. */
    private static boolean running(File out) {
        // A process whose command line cannot be read maps to the empty string and never matches.
        // Matching on the output path keeps the processes of different runs apart.
        return ProcessHandle.current().descendants().anyMatch(p -> p.isAlive()
                && p.info().commandLine().orElse("").contains(out.getPath()));
    }

    private static Recorder run(String[] command) throws InterruptedException {
        Recorder recorder = new Recorder();
        CropTask task = new CropTask();
        task.listener = recorder;
        // The command travels as the task's single parameter array.
        task.execute(new String[][]{command});
        await(recorder::ended);
        return recorder;
    }

    @Test
    public void trimCommandRunsAndReportsProgressInMsAndTheOutput() throws Exception {
        File in = Media.video(tmp.getRoot(), "in.mp4", 4, 320, 240, true);
        File out = new File(tmp.getRoot(), "out.mp4");
        // the trim screens' command: cut 0.5 s .. 3.5 s and re-encode with libx264
        Recorder r = run(new String[]{"-y", "-i", in.getPath(), "-ss", "0.5", "-to", "3.5", "-c:v", "libx264", "-crf", "27",
                "-preset", "ultrafast", out.getPath()});

        assertNull(r.failure);
        assertTrue(r.started);
        assertEquals(out.getPath(), r.output);
        // Cutting from 0.5 s to 3.5 s leaves 3.0 s, allowed within 0.2 s.
        assertEquals(3.0, Media.probe(out).duration, 0.2);
        assertFalse(r.progress.isEmpty());
        for (int i = 1; i < r.progress.size(); i++) {
            assertTrue(r.progress.get(i) >= r.progress.get(i - 1));
        }
        // The last progress value should reach about 3000 ms, the length of the cut, within 250
        // ms.
        assertEquals(3000, r.progress.get(r.progress.size() - 1), 250);
    }

    @Test
    public void cancelStopsFfmpegWhetherByCancelTaskOrByAsyncTaskCancel() throws Exception {
        // The same scenario runs twice, once through cancelTask and once through
        // AsyncTask.cancel(true). Each run writes its own file, so running only sees that run's
        // ffmpeg.
        for (boolean byCancelTask : new boolean[]{true, false}) {
            File out = new File(tmp.getRoot(), "long" + byCancelTask + ".mp4");
            Recorder r = new Recorder();
            CropTask task = new CropTask();
            task.listener = r;
            // A 600 s generated test source keeps the encode busy long enough to still be running
            // when it is cancelled.
            task.execute(new String[][]{{"-y", "-f", "lavfi", "-i", "testsrc=duration=600:size=640x480:rate=25",
                    "-c:v", "libx264", "-preset", "ultrafast", out.getPath()}});
            // Waiting for the first progress value ensures ffmpeg has started before it is
            // cancelled.
            await(() -> !r.progress.isEmpty());
            assertTrue(running(out));
            if (byCancelTask) {
                task.cancelTask();
            } else {
                task.cancel(true);
            }
            await(r::ended);

            assertTrue(r.cancelled);
            assertNull(r.output);
            assertNull(r.failure);
            // The process may outlive the cancel callback briefly, so this polls every 50 ms for
            // up to 5 s before failing.
            long end = System.currentTimeMillis() + 5000;
            while (running(out) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertFalse("ffmpeg still runs", running(out));
        }
    }
}
