package com.pribelio.ui;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.seekbar.RangeSeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import host.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the speed screen the editor opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SpeedActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Uri video;
    private double seconds;

    @Before
    public void setUp() {
        // Outputs are not registered media: the player learns their length from the file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File file = new File(ReflectionHelpers.<String>getField(source, "dataSource"));
            return file.isFile() ? new ShadowMediaPlayer.MediaInfo(Media.probe(file).durationMs(), 0) : null;
        });
        File input = Media.video(tmp.getRoot(), "clip.mp4", 3, 320, 240, true);
        video = Media.register(input);
        seconds = Media.probe(input).duration;
    }

    /** The editor's video, as the picker hands it on API 30+, opened in the speed screen. */
    private SpeedActivity open() {
        MyApplication.cacheName = video.toString();
        MyApplication.currentPath = video.toString();
        MyApplication.loadedFlag = false;
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue("preview", activity.playerController.isPlaying());
        return activity;
    }

    /** Drags the speed bar to a step (1..7; 4 is normal speed). */
    private static void choose(SpeedActivity activity, int step) {
        RangeSeekBar bar = activity.findViewById(R.id.timeLineBar);
        float x = bar.getProgressLeft() + (step - 1) / 6f * bar.getProgressWidth();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static float previewRate(SpeedActivity activity) {
        return ReflectionHelpers.<Float>getField(activity.playerController, "playbackRate");
    }

    @Test
    public void startWritesTheVideoAtTheChosenSpeedAndMakesItTheEditorsVideo() throws Exception {
        int[] steps = {3, 5};
        float[] speeds = {0.5f, 2f};
        for (int i = 0; i < steps.length; i++) {
            Thread.sleep(1000); // outputs are named by the second
            SpeedActivity speed = open();
            choose(speed, steps[i]);
            assertEquals(speeds[i], previewRate(speed), 0.001);

            speed.binding.cardView.performClick();
            long end = System.currentTimeMillis() + 120_000;
            while (speed.progressLayout.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(speed.isFinishing());
            assertTrue(MyApplication.loadedFlag);
            assertEquals(speed.outputFile.getAbsolutePath(), MyApplication.currentPath);
            assertEquals(MyApplication.currentPath, MyApplication.cacheName);
            Media.Probe out = Media.probe(speed.outputFile);
            assertEquals(seconds / speeds[i], out.duration, 0.3);
            assertEquals(seconds / speeds[i], out.audioDuration, 0.3);
        }
    }

    @Test
    public void closeReturnsWithNothingChanged() {
        SpeedActivity speed = open();
        choose(speed, 5);
        speed.findViewById(R.id.viewCard).performClick();
        assertTrue(speed.isFinishing());
        assertNull(speed.outputFile);
        assertFalse(MyApplication.loadedFlag);
        assertEquals(video.toString(), MyApplication.cacheName);
        assertEquals(video.toString(), MyApplication.currentPath);
    }
}
