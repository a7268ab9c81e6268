/*
 * Drives the meme screen on its own. open writes a clip of the asked length with audio, makes it
 * the editor's video through Screens.editorVideo and sets the picked width and height in
 * MyApplication's static fields, then builds MemeActivity. Save runs memeTask, an AsyncTask. The
 * tests await its finish, then probe the input and output files.
 */
package com.pribelio.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import host.Media;

import static com.pribelio.ui.Screens.await;
import static com.pribelio.ui.Screens.editorVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the meme screen the home screen opens on one picked video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MemeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** What the picker does for "Meme" on API 30+: the video's Uri, and its width and height from the player. */
    private ActivityController<MemeActivity> open(double seconds) {
        // The name carries the whole seconds, for example 3 gives "meme-3s.mp4".
        File input = Media.video(tmp.getRoot(), "meme-" + (int) seconds + "s.mp4", seconds, 320, 240, true);
        editorVideo(input);
        // These are static and read when the activity is built, so they must be set before setup.
        MyApplication.pickedVideoWidth = 320;
        MyApplication.pickedVideoHeight = 240;
        return Robolectric.buildActivity(MemeActivity.class).setup();
    }

    @Test
    public void playsTheVideoAndSaveWritesItUnderTheCaptionBand() throws Exception {
        MemeActivity meme = open(3).get();
        meme.findViewById(R.id.memePlay).performClick();
        assertTrue(meme.videoView.isPlaying());
        assertFalse(meme.isCompleted);

        meme.memeText.setText("When the build is green");
        meme.findViewById(R.id.memeSave).performClick();
        assertFalse(meme.videoView.isPlaying());
        // Waiting for either a started screen or a finished task lets a failed task end the wait
        // instead of running out the timeout.
        await(() -> shadowOf(meme).peekNextStartedActivity() != null || meme.memeTask.getStatus() == AsyncTask.Status.FINISHED);
        Intent share = shadowOf(meme).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(meme.isFinishing());
        Media.Probe in = Media.probe(new File(meme.videoPath));
        // The share screen receives the output path in EXTRA_TEXT.
        Media.Probe out = Media.probe(new File(share.getStringExtra(Intent.EXTRA_TEXT)));
        assertEquals(in.width, out.width);
        // The caption band is added above or below the frame, so height grows while width and
        // length stay.
        assertTrue("taller: " + out.height, out.height > in.height);
        assertEquals(in.duration, out.duration, 0.3);
        assertTrue(out.hasAudio);
    }

    @Test
    public void saveWithoutCaptionSaysTheTextIsRequired() {
        MemeActivity meme = open(2).get();
        meme.findViewById(R.id.memeSave).performClick();
        // getError returns a CharSequence. String.valueOf turns a missing error into "null", which
        // then fails the comparison.
        assertEquals("Meme text required!", String.valueOf(meme.memeText.getError()));
        // Without a caption, no task is created at all.
        assertNull(meme.memeTask);
    }

    @Test
    public void closeDeletesTheOutput() throws Exception {
        // Twenty seconds keeps the save running long enough for Close to be pressed mid-task.
        ActivityController<MemeActivity> controller = open(20);
        MemeActivity meme = controller.get();
        meme.memeText.setText("Wait for it");
        meme.findViewById(R.id.memeSave).performClick();
        await(() -> meme.outputFile != null && meme.outputFile.exists());

        meme.findViewById(R.id.memeClose).performClick();
        assertFalse(meme.outputFile.exists());
        assertTrue(meme.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, the task still runs to its end. The output must stay deleted and the
        // progress layout hidden afterwards.
        await(() -> meme.memeTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(meme.outputFile.exists());
        assertEquals(View.GONE, meme.progressLayout.getVisibility());
    }
}
