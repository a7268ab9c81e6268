/*
 * Runs the speed screen under Robolectric on a generated 3 s clip that is set up as the editor's
 * current video, then checks the live preview and the written result. open() must run first in
 * each test, because it fills the shared MyApplication fields the screen reads and records the
 * content Uri that the close test compares against. choose() turns a step into a tap on the range
 * bar. The tests then read the screen's preview rate, total length and output file.
 */
package com.pribelio.ui;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.seekbar.RangeSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import host.Media;

import static com.pribelio.ui.Screens.awaitGone;
import static com.pribelio.ui.Screens.editorVideo;
import static com.pribelio.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 9: the speed screen the editor opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SpeedActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The content Uri from open(), kept so a test can check that the editor's fields still hold it
     * after closing without saving.
     */
    private Uri video;

    /** The editor's video, as the picker hands it on API 30+, opened in the speed screen. */
    private SpeedActivity open() {
        video = editorVideo(Media.video(tmp.getRoot(), "clip.mp4", 3, 320, 240, true));
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        idle();
        // The preview must already be playing before any step is chosen.
        assertTrue("preview", activity.playerController.isPlaying());
        return activity;
    }

    /** Drags the speed bar to a step (1..7; 4 is normal speed). */
    private static void choose(SpeedActivity activity, int step) {
        RangeSeekBar bar = activity.findViewById(R.id.timeLineBar);
        // Steps map linearly across the bar's track, with step 1 at its left end and step 7 at its
        // right end. For step 5 on a 600-pixel track starting at 30, x = 30 + 4/6 × 600 = 430.
        float x = bar.getProgressLeft() + (step - 1) / 6f * bar.getProgressWidth();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // A press and a release at one spot, at mid-height, make a tap. Each event gets a
            // fresh uptime.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
        }
        idle();
    }

    private static float previewRate(SpeedActivity activity) {
        // Reads the controller's private field by its name, so renaming playbackRate in the
        // controller breaks this helper.
        return ReflectionHelpers.<Float>getField(activity.playerController, "playbackRate");
    }

    @Test
    public void startWritesTheVideoAtTheChosenSpeedAndMakesItTheEditorsVideo() throws Exception {
        SpeedActivity speed = open();
        choose(speed, 5);
        assertEquals(2f, previewRate(speed), 0.001);

        speed.binding.cardView.performClick();
        awaitGone(speed.progressLayout);
        assertTrue(speed.isFinishing());
        assertTrue(MyApplication.loadedFlag);
        assertEquals(speed.outputFile.getAbsolutePath(), MyApplication.currentPath);
        assertEquals(MyApplication.currentPath, MyApplication.cacheName);
        Media.Probe out = Media.probe(speed.outputFile);
        // The clip lasts 3 s, so at double speed the video and audio should each last about 3 / 2
        // = 1.5 s, within 0.3 s.
        assertEquals(1.5, out.duration, 0.3);
        assertEquals(1.5, out.audioDuration, 0.3);
    }

    @Test
    public void eachStepScalesTheVideosOwnLength() {
        SpeedActivity speed = open();
        long length = speed.playerController.getDuration();
        choose(speed, 1);
        // Choosing step 1 a second time must still give four times the length, not sixteen. This
        // shows that each step scales the clip's own length rather than the previous result.
        choose(speed, 1);
        assertEquals(4 * length, speed.totalDuration);
        choose(speed, 4);
        assertEquals(length, speed.totalDuration);
    }

    @Test
    public void closeReturnsWithNothingChanged() {
        SpeedActivity speed = open();
        choose(speed, 5);
        // Closing after choosing a step must write nothing and must leave the editor's fields as
        // open() set them.
        speed.findViewById(R.id.viewCard).performClick();
        assertTrue(speed.isFinishing());
        assertNull(speed.outputFile);
        assertFalse(MyApplication.loadedFlag);
        assertEquals(video.toString(), MyApplication.cacheName);
        assertEquals(video.toString(), MyApplication.currentPath);
    }
}
