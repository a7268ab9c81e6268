/*
 * Opens MergeVideoActivity directly with the extras the picker hands on, a "ResultPickVideo" list
 * and the "IsEditingMerge" flag. It merges by clicking the real buttons and waits for
 * progressLayout to hide, then probes the output's length and tracks. Export hands the path to
 * VideoShareActivity in EXTRA_TEXT. Both share screens are checked for play and pause and for a
 * chooser whose sent Uri resolves, through the content resolver, to the file. The Screens helpers
 * do the idling, waiting and conversion of files into picked items.
 */
package com.pribelio.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.picker.activity.VideoPickActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.media.model.ExtendedMediaItem;
import app.security.MediaFiles;
import host.Media;

import static com.pribelio.ui.Screens.awaitGone;
import static com.pribelio.ui.Screens.idle;
import static com.pribelio.ui.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the merge screen and the two share screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MergeShareScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** A picked video as the picker hands it on. */
    private ExtendedMediaItem picked(String name, double seconds, boolean withAudio) {
        // Every clip is 320x240. Only the name, length and audio track vary.
        return pick(Media.video(tmp.getRoot(), name, seconds, 320, 240, withAudio));
    }

    private MergeVideoActivity open(ExtendedMediaItem... items) {
        Intent intent = new Intent(app, MergeVideoActivity.class)
                .putParcelableArrayListExtra("ResultPickVideo", new ArrayList<>(Arrays.asList(items)))
                .putExtra("IsEditingMerge", false);
        MergeVideoActivity activity = Robolectric.buildActivity(MergeVideoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static double seconds(ExtendedMediaItem... items) {
        double sum = 0;
        for (ExtendedMediaItem item : items) {
            // Durations are in milliseconds, so items of 2000 and 3000 sum to 5.0 seconds.
            sum += item.duration / 1000.0;
        }
        return sum;
    }

    /** Share pressed: a chooser for a send intent carrying the file's MediaStore Uri. */
    private void assertShares(Activity screen, File video) {
        screen.findViewById(R.id.btnShareVideo).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri is resolved back to its _data path, which only works for a file that has been
        // registered.
        try (Cursor c = app.getContentResolver().query(stream, new String[] {"_data"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(video.getAbsolutePath(), c.getString(0));
        }
    }

    @Test
    public void mergeJoinsTheTwoPickedVideosAndExportOpensTheShareScreenThatPlaysAndSharesIt() throws Exception {
        ExtendedMediaItem first = picked("first.mp4", 2, true);
        ExtendedMediaItem second = picked("second.mp4", 3, false);
        MergeVideoActivity merge = open(first, second);
        assertTrue("preview", merge.player.isPlaying());

        merge.findViewById(R.id.btnMerge).performClick();
        awaitGone(merge.progressLayout);
        File merged = merge.mergedFile;
        Media.Probe out = Media.probe(merged);
        // 2 s plus 3 s must give 5 s within 0.4 s.
        assertEquals(seconds(first, second), out.duration, 0.4);
        assertTrue(out.hasVideo);
        // The output keeps audio even though the second clip has none.
        assertTrue(out.hasAudio);

        merge.findViewById(R.id.btnMergeExport).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        File exported = new File(share.getStringExtra(Intent.EXTRA_TEXT));
        // The export is moved into MediaFiles.outputDir, and the merge's own file is removed.
        assertEquals(MediaFiles.outputDir, exported.getParentFile());
        assertTrue(exported.isFile());
        assertFalse(merged.exists());
        assertTrue(merge.isFinishing());

        Media.register(exported); // the device's media scanner lists the export
        VideoShareActivity screen = Robolectric.buildActivity(VideoShareActivity.class, share).setup().get();
        idle();
        assertTrue(screen.player.isPlaying());
        // Pressing play while playing pauses and shows the button again.
        screen.playButton.performClick();
        assertFalse(screen.player.isPlaying());
        assertEquals(View.VISIBLE, screen.playButton.getVisibility());
        assertShares(screen, exported);
    }

    @Test
    public void mergeKeepsTheSoundOfTheClipsThatHaveSound() throws Exception {
        // The three cases are both clips with sound, only the second, and neither. The merge must
        // have audio exactly when at least one input does.
        boolean[][] sound = {{true, true}, {false, true}, {false, false}};
        for (boolean[] has : sound) {
            ExtendedMediaItem first = picked("a.mp4", 1, has[0]);
            ExtendedMediaItem second = picked("b.mp4", 1.5, has[1]);
            MergeVideoActivity merge = open(first, second);
            merge.findViewById(R.id.btnMerge).performClick();
            awaitGone(merge.progressLayout);
            Media.Probe out = Media.probe(merge.mergedFile);
            assertEquals(seconds(first, second), out.duration, 0.4);
            assertEquals(has[0] || has[1], out.hasAudio);
        }
    }

    @Test
    public void aClipAddedThroughThePickerIsMergedAndCancelDeletesTheMerge() throws Exception {
        ExtendedMediaItem first = picked("first.mp4", 2, true);
        MergeVideoActivity merge = open(first);
        merge.findViewById(R.id.btnMerge).performClick();
        // A single clip is refused with a toast instead of being merged.
        assertEquals("Requires at least 2 videos", ShadowToast.getTextOfLatestToast());

        merge.findViewById(R.id.btnMergeAdd).performClick();
        Intent pick = shadowOf(merge).getNextStartedActivity();
        assertEquals(VideoPickActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("IsEditingFromMerge", false));
        // The picker is asked for one clip, in merge-editing mode.
        assertEquals(1, pick.getIntExtra("MaxNumber", 0));

        ExtendedMediaItem second = picked("second.mp4", 1, false);
        // The result is built the way the picker returns it, with "IsEditingMerge" set to true.
        Intent result = new Intent().putParcelableArrayListExtra("ResultPickVideo", new ArrayList<>(Arrays.asList(second)))
                .putExtra("IsEditingMerge", true);
        // Receiving the result starts the merge without pressing btnMerge, and the output lands in
        // outputFile rather than mergedFile.
        shadowOf(merge).receiveResult(pick, Activity.RESULT_OK, result);
        awaitGone(merge.progressLayout);
        File merged = merge.outputFile;
        assertEquals(seconds(first, second), Media.probe(merged).duration, 0.4);

        merge.findViewById(R.id.btnMergeCancel).performClick();
        // Cancel deletes the merged file and closes the screen.
        assertFalse(merged.exists());
        assertTrue(merge.isFinishing());
    }

    @Test
    public void duetShareScreenPlaysReplaysAtTheEndAndShares() {
        File duet = Media.video(tmp.getRoot(), "duet.mp4", 2, 320, 240, true);
        Media.register(duet);
        // The duet share screen takes the path of a two-second registered clip in EXTRA_TEXT.
        Intent intent = new Intent(app, DuetVideoShareActivity.class).putExtra(Intent.EXTRA_TEXT, duet.getAbsolutePath());
        DuetVideoShareActivity screen = Robolectric.buildActivity(DuetVideoShareActivity.class, intent).setup().get();
        idle();
        assertTrue(screen.player.isPlaying());

        // Advancing three seconds runs past the clip's end, so the completion handling stops play,
        // sets isFinished and shows the button.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(screen.player.isPlaying());
        assertTrue(screen.isFinished);
        assertEquals(View.VISIBLE, screen.playButton.getVisibility());
        // Pressing the button at the end replays from the start and hides it again.
        screen.playButton.performClick();
        idle();
        assertTrue(screen.player.isPlaying());
        assertEquals(View.GONE, screen.playButton.getVisibility());
        assertShares(screen, duet);
    }
}
