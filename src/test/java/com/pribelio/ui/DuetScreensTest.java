/*
 * Runs the CameraX duet fragment and the legacy DuetActivity under Robolectric against a
 * registered 2 s, 720x1280 guide video with sound. No camera frames can flow here, so event()
 * builds the recorder's VideoRecordEvents by reflection and the tests feed them to the fragment's
 * recordStateCallback. Before asking for processing, each recording test writes with Media.video
 * the clip the camera would have produced. setUp points MyApplication.currentPath at the guide,
 * and tearDown shuts the shared ProcessCameraProvider down so cameras bound in one test are
 * released before the next. Results are judged by probing the file named in the share screen's
 * intent.
 */
package com.pribelio.ui;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.AudioStats;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.OutputOptions;
import androidx.camera.video.Recorder;
import androidx.camera.video.RecordingStats;
import androidx.camera.video.VideoRecordEvent;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.duetcamerax.DuetCamxFragment;
import com.pribelio.ui.duetcamerax.duetCamXActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ui.duet.DuetRecordFragment;
import host.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 13: the CameraX duet screen and the legacy DuetActivity. The test plays the device's part that the host's
 * cameras cannot: the recorder's events where no frames can flow, and the clip the camera would have written.
 */
@RunWith(RobolectricTestRunner.class)
public class DuetScreensTest {
    /**
     * Holds the guide and any clip files written for the camera, and is emptied after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File guide;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // 2 s, 720x1280 portrait with sound; guideShortSide and the 1440 px output width both
        // follow from its 720 px width.
        guide = Media.video(tmp.getRoot(), "guide.mp4", 2, 720, 1280, true);
        // Registering makes the runtime's media players and retrievers report this file's length
        // and size.
        Media.register(guide);
        MyApplication.currentPath = guide.getAbsolutePath();
    }

    @After
    public void tearDown() throws Exception {
        // Waits up to 10 s for the provider and then for its shutdown, so the next test's openDuet
        // probes the cameras from scratch.
        ProcessCameraProvider.getInstance(app).get(10, TimeUnit.SECONDS).shutdownAsync().get(10, TimeUnit.SECONDS);
    }

    /**
     * Waits for the condition, then idles so work posted by the change runs before the caller
     * asserts.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        Screens.await(done);
        Screens.idle();
    }

    /** The duet screen as PermissionActivity opens it, once the cameras are probed and the quality list is up. */
    private DuetCamxFragment openDuet() throws InterruptedException {
        // The fragment is looked up in the cameraPreview container, where the activity places it
        // during setup.
        duetCamXActivity activity = Robolectric.buildActivity(duetCamXActivity.class).setup().get();
        DuetCamxFragment fragment = (DuetCamxFragment) activity.getSupportFragmentManager().findFragmentById(R.id.cameraPreview);
        assertNotNull(fragment);
        // The loading view hides once the cameras are probed and the quality list is filled, so
        // tests start from that point.
        await(() -> fragment.duetViewsBinding.loadingView.getVisibility() == View.GONE);
        return fragment;
    }

    /** A recorder event, as the Recorder reports it once camera frames flow (they cannot under Robolectric). */
    private static VideoRecordEvent event(String kind, DuetCamxFragment fragment, long seconds) {
        // Disabled audio, no error, zero amplitude and zero bytes, because the recorder is never
        // given a microphone here.
        Object audio = ReflectionHelpers.callStaticMethod(AudioStats.class, "of",
                ClassParameter.from(int.class, AudioStats.AUDIO_STATE_DISABLED), ClassParameter.from(Throwable.class, null),
                ClassParameter.from(double.class, 0.0), ClassParameter.from(long.class, 0L));
        // The recorded length in nanoseconds plus a byte count. At a seconds value of 2 the
        // fragment sees the guide's full length and stops, as the status event in the recording
        // test shows.
        Object stats = ReflectionHelpers.callStaticMethod(RecordingStats.class, "of",
                ClassParameter.from(long.class, TimeUnit.SECONDS.toNanos(seconds)), ClassParameter.from(long.class, 1000L),
                ClassParameter.from(AudioStats.class, audio));
        // Points the event at the fragment's own temp file, the same file the Process button later
        // reads.
        FileOutputOptions options = new FileOutputOptions.Builder(fragment.tempDuetFile).build();
        // kind names one of VideoRecordEvent's static factories: "start", "pause", "resume" or
        // "status".
        return ReflectionHelpers.callStaticMethod(VideoRecordEvent.class, kind,
                ClassParameter.from(OutputOptions.class, options), ClassParameter.from(RecordingStats.class, stats));
    }

    private static String recorderState(DuetCamxFragment fragment) {
        // Reads the Recorder's private mState by name. Without camera frames it stays in a
        // PENDING_ state, which is the only sign the fragment drove it.
        Recorder recorder = fragment.videoCapture.getOutput();
        return ReflectionHelpers.getField(recorder, "mState").toString();
    }

    /** The guide video's player is ready (the host's player reports the registered length). */
    private void guidePrepared(DuetCamxFragment fragment) throws Exception {
        // A player prepared on the guide path reports the registered 2 s length. Calling the
        // view's OnPreparedListener with it lets the fragment take guideLengthSeconds from it.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(guide.getAbsolutePath());
        player.prepare();
        shadowOf(fragment.duetVideoView).getOnPreparedListener().onPrepared(player);
    }

    @Test
    public void duetScreenOpensWithTheCameraPreviewAndTheQualityList() throws Exception {
        DuetCamxFragment fragment = openDuet();

        // The list and preview appear only after both camera capabilities are read.
        assertEquals(2, fragment.cameraCapabilities.size());
        assertNotNull(fragment.camera);
        ListAdapter qualities = fragment.duetViewsBinding.listView.getAdapter();
        assertEquals(View.VISIBLE, fragment.duetViewsBinding.listView.getVisibility());
        assertEquals("QUALITY_FHD(1080p)", qualities.getItem(0));
        // The list runs from the highest quality down to the device's lowest.
        assertEquals("DEVICE_QUALITY_LOWEST", qualities.getItem(qualities.getCount() - 1));
        assertEquals(View.VISIBLE, fragment.duetViewsBinding.previewView.getVisibility());
        assertEquals(guide.getAbsolutePath(), shadowOf(fragment.duetVideoView).getVideoURIString());
        // Taken from the guide's 720x1280 size.
        assertEquals(720, fragment.guideShortSide);

        // The HD row: the recorder is set up again at that quality and each half is sized 720x1280.
        View row = qualities.getView(1, null, fragment.duetViewsBinding.listView);
        // Row 1 is HD. The target is stored landscape (1280x720), while each half of the duet is
        // portrait.
        fragment.duetViewsBinding.listView.performItemClick(row, 1, 1);
        assertEquals(1, fragment.qualityIndex);
        assertEquals(1280, fragment.targetWidth);
        assertEquals(720, fragment.targetHeight);
        assertFalse(fragment.useScaledGuide);
        assertEquals(View.VISIBLE, fragment.duetViewsBinding.bottomLayout.getVisibility());
    }

    @Test
    public void recordingDrivesTheRecorderAndTheGuideVideoAndProcessJoinsThemSideBySide() throws Exception {
        // the video as the picker hands it on API 30+: its content Uri
        MyApplication.currentPath = Media.register(guide).toString();
        DuetCamxFragment fragment = openDuet();
        guidePrepared(fragment);
        // The guide's 2 s length, which later decides when the recording stops.
        assertEquals(2, fragment.guideLengthSeconds);
        // One switch button cycles start, pause and resume. Each click must move the recorder and
        // the guide video together.
        View record = fragment.duetViewsBinding.switchButton;

        record.performClick();
        assertNotNull(fragment.currentRecording);
        assertEquals("PENDING_RECORDING", recorderState(fragment));
        assertTrue(fragment.duetVideoView.isPlaying());
        // The start event is what shows the timer; the click alone only asks the recorder to
        // start.
        fragment.recordStateCallback.accept(event("start", fragment, 0));
        assertEquals(View.VISIBLE, fragment.duetViewsBinding.timerText.getVisibility());

        record.performClick();
        assertEquals("PENDING_PAUSED", recorderState(fragment));
        assertFalse(fragment.duetVideoView.isPlaying());
        fragment.recordStateCallback.accept(event("pause", fragment, 1));

        record.performClick();
        assertEquals("PENDING_RECORDING", recorderState(fragment));
        assertTrue(fragment.duetVideoView.isPlaying());
        fragment.recordStateCallback.accept(event("resume", fragment, 1));

        // At the guide's length the recording stops, and the recorder finalizes it.
        fragment.recordStateCallback.accept(event("status", fragment, 2));
        assertNull(fragment.currentRecording);
        // The recorder's finalize event comes back on its own after the stop, so the test waits
        // for it instead of building one.
        await(() -> fragment.recordingEvent instanceof VideoRecordEvent.Finalize);
        assertEquals(View.VISIBLE, fragment.duetViewsBinding.captureButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.duetViewsBinding.cardView.getVisibility());
        assertFalse(fragment.duetVideoView.isPlaying());

        // Process: the guide video and the clip the camera wrote, side by side, to the share screen.
        Media.video(fragment.tempDuetFile.getParentFile(), fragment.tempDuetFile.getName(), 2, 720, 1280, false);

        android.app.Activity screen = fragment.requireActivity();
        fragment.duetViewsBinding.captureButton.performClick();
        assertEquals(View.VISIBLE, fragment.duetViewsBinding.controlsPanel.progressContainer.getVisibility());
        // Processing runs in the background and ends by opening the share screen and finishing
        // this one.
        await(screen::isFinishing);

        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(DuetVideoShareActivity.class.getName(), share.getComponent().getClassName());
        Media.Probe out = Media.probe(new File(share.getStringExtra(Intent.EXTRA_TEXT)));
        // Both halves are 720 wide. The camera clip has no sound, so the audio in the output can
        // only come from the guide.
        assertEquals(720 + 720, out.width);
        assertEquals(1280, out.height);
        assertTrue(out.hasAudio);
    }

    @Test
    public void processWithoutARecordingSaysSo() throws Exception {
        DuetCamxFragment fragment = openDuet();

        // No clip was written to tempDuetFile, so processing must refuse.
        fragment.duetViewsBinding.captureButton.performClick();

        assertEquals("No Duet Video Found!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void legacyDuetActivityPreparesTheVideoAndJoinsItWithItsCameraClip() throws Exception {
        // The device: a Movies folder for the output.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).mkdirs();
        // the video as the picker hands it on API 30+: its content Uri
        MyApplication.currentPath = Media.register(guide).toString();
        // Built step by step instead of with setup(), so the test can pause and stop the screen
        // while the video is still being prepared.
        ActivityController<DuetActivity> controller = Robolectric.buildActivity(DuetActivity.class).create().start().postCreate(null).resume();
        DuetActivity activity = controller.get();
        DuetRecordFragment fragment = (DuetRecordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.duetContainer);
        // The user leaves while the video is prepared, and comes back.
        controller.pause().stop().restart().resume().visible();
        await(() -> fragment.progressLayout.getVisibility() == View.GONE);
        Media.Probe prepared = Media.probe(new File(MyApplication.currentPath));
        // The 720x1280 guide is prepared down to 540x960, the same 9:16 shape.
        assertEquals(540, prepared.width);
        assertEquals(960, prepared.height);

        // The runtime creates no surface for the camera view, so the test calls surfaceCreated
        // itself before recording.
        fragment.cameraView.surfaceCreated(fragment.cameraView.getHolder());
        fragment.recordButton.performClick();
        assertTrue(fragment.cameraView.cameraHelper.isRecording());
        assertTrue(fragment.videoView.isPlaying());
        fragment.pauseButton.performClick();
        // Pausing takes effect through posted work, which must run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.cameraView.cameraHelper.isPaused());
        assertFalse(fragment.videoView.isPlaying());

        // The recorder reaches the guide's length: the camera reports the video complete.
        activity.sendBroadcast(new Intent("Video Completed"));
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.cameraView.cameraHelper.isRecording());
        assertEquals(View.VISIBLE, fragment.applyLayout.getVisibility());
        File clip = new File(fragment.cameraView.getMediaPath());
        // Writes the clip the camera would have recorded at the path the camera view reports,
        // 480x640 without sound.
        Media.video(clip.getParentFile(), clip.getName(), 2, 480, 640, false);

        fragment.applyButton.performClick();
        await(activity::isFinishing);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuetVideoShareActivity.class.getName(), share.getComponent().getClassName());
        Media.Probe out = Media.probe(new File(share.getStringExtra(Intent.EXTRA_TEXT)));
        // Both halves come out 540 wide at the prepared guide's 960 height, whatever size the
        // camera clip had.
        assertEquals(540 + 540, out.width);
        assertEquals(960, out.height);
        // The camera clip is removed once the duet is joined.
        assertFalse(clip.exists());
    }
}
