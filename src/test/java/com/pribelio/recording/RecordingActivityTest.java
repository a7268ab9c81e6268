/*
 * Opens RecordingActivity with the extras and MyApplication fields the picker sets for Recording,
 * then hands the screen's VideoView listener a MediaPlayer that has really prepared the registered
 * 2 s clip. The tests record over the clip and check the recording stops at the clip's length,
 * play it back and merge it into a video sent to the share screen. Others check merge with no
 * recording and discard. waitWhile lets real time pass while idling the main looper, so the
 * recorder's background work and the screen's UI updates both move forward.
 */
package com.pribelio.recording;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.VideoShareActivity;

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
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.editor.recorder.config.AudioChannel;
import app.editor.recorder.config.AudioSource;
import app.editor.recorder.config.SampleRate;
import app.security.MediaFiles;
import host.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recording screen as the picker opens it on a registered 2 s video; the host's microphone hears a tone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp")
public class RecordingActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File video;
    private File wav;
    private RecordingActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        video = Media.video(tmp.getRoot(), "clip.mp4", 2, 320, 240, true);
        Uri uri = Media.register(video);
        // what the picker keeps of the chosen video (PickButtonClickListener, API above 29)
        MyApplication.cacheName = uri.toString();
        MyApplication.currentPath = uri.toString();
        // the extras of VideoPickActivity.handleAction("Recording")
        wav = new File(MediaFiles.scopedDir, "recorded_audio.wav");
        Intent intent = new Intent(app, RecordingActivity.class).putExtra("filePath", wav.getAbsolutePath())
                .putExtra("source", AudioSource.MIC).putExtra("channel", AudioChannel.STEREO)
                .putExtra("sampleRate", SampleRate.HZ_48000).putExtra("autoStart", false).putExtra("keepDisplayOn", true);
        activity = Robolectric.buildActivity(RecordingActivity.class, intent).setup().get();
        // the device prepares the video the screen asked for
        ShadowVideoView videoView = shadowOf(activity.videoView);
        // Confirms the screen asked the VideoView for the clip from currentPath.
        assertEquals(uri.toString(), videoView.getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(app, uri);
        player.prepare();
        // Robolectric's VideoView never prepares by itself, so the screen's own listener is called
        // here with the prepared player.
        videoView.getOnPreparedListener().onPrepared(player);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets real time pass for the recorder and the timer, running the screen's UI work. */
    private void waitWhile(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The 60 s cap makes a stuck condition fail instead of hang. The closing idle(100) runs UI
        // work posted right as the condition turned false.
        long end = System.currentTimeMillis() + 60_000;
        while (condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle(100);
    }

    @Test
    public void recordsWhileTheVideoPlaysThenPlaysBackAndMerges() throws Exception {
        activity.recordButton.performClick();
        idle(150);
        assertTrue(activity.isRecording);
        // Starting a recording also starts the video.
        assertEquals(ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());

        // the recording stops by itself at the video's length
        waitWhile(() -> activity.isRecording);
        assertEquals(activity.getString(R.string.aar_recording_complete), activity.statusText.getText().toString());
        // When the recording ends, the video is paused.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(activity.videoView).getCurrentVideoState());
        Media.Probe recording = Media.probe(wav);
        assertTrue(recording.hasAudio);
        // About the clip's 2 s, within 0.4 s.
        assertEquals(2.0, recording.duration, 0.4);

        activity.playButton.performClick();
        idle(150);
        assertTrue(activity.isPlaying());
        assertEquals(activity.getString(R.string.aar_playing), activity.statusText.getText().toString());
        assertEquals(ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());

        activity.findViewById(R.id.mergeButton).performClick();
        // Tapping merge stops playback first.
        assertFalse(activity.isPlaying());
        waitWhile(() -> activity.progressLayout.getVisibility() == View.VISIBLE);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the merged file's path as EXTRA_TEXT.
        Media.Probe out = Media.probe(new File(share.getStringExtra(Intent.EXTRA_TEXT)));
        assertTrue(out.hasVideo);
        assertEquals(320, out.width);
        assertEquals(240, out.height);
        assertTrue(out.hasAudio);
        // The merged audio runs as long as the recording, within 0.3 s.
        assertEquals(recording.duration, out.audioDuration, 0.3);
    }

    @Test
    public void mergeWithoutARecordingFindsNoFiles() {
        activity.findViewById(R.id.mergeButton).performClick();
        // With no recording on disk, merge shows an error toast, never shows the progress overlay
        // and starts nothing.
        assertEquals("ERROR, Files not found!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void discardDeletesTheRecording() throws Exception {
        activity.recordButton.performClick();
        idle(150);
        // Records for about 500 ms of real time before the second tap stops it.
        long end = System.currentTimeMillis() + 500;
        waitWhile(() -> System.currentTimeMillis() < end);
        activity.recordButton.performClick();
        idle(150);
        assertFalse(activity.isRecording);
        // A canonical PCM WAV header is 44 bytes, so a longer file holds recorded samples.
        assertTrue(wav.length() > 44);

        activity.findViewById(R.id.discardButton).performClick();
        assertFalse(wav.exists());
        // Discard removes only the recording and leaves the source clip in place.
        assertTrue(video.exists());
        assertTrue(activity.isFinishing());
    }
}
