/*
 * Walks the app's screens in the order a user would, under Robolectric. Each step clicks a real
 * button, takes the next started Intent from the application's shadow and builds the activity that
 * Intent names, so the screens hand on their own Intents, results and static state. setUp grants
 * the permissions and writes a six-second 320x240 clip with audio, registered with Media, that
 * every test picks. When a screen starts another for a result, the test stops the caller, runs the
 * picker, hands the picker's result code and Intent back, then restarts the caller as the system
 * would.
 */
package com.pribelio.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.admob.adloadingactivity.BlankActivity;
import com.pribelio.app.MyApplication;
import com.pribelio.admob.adloadingactivity.PickerLoadingIntActivity;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.picker.activity.VideoPickActivity;
import com.pribelio.ui.videocroper.CropperTrimmerView.view.RangeSeekBarViewCropper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The links between screens that a user's job runs through, followed from the home screen with the Intents, results
 * and shared state the screens themselves hand on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class JourneyTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The running method's name names the clip, so the editor's title can be checked against it.
     */
    @Rule
    public TestName test = new TestName();

    private Application app;
    private File clip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens' runtime permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // a name of its own: the screens copy the picked video to a file named after it
        clip = Media.video(tmp.newFolder("Camera"), test.getMethodName() + ".mp4", 6, 320, 240, true);
        // Registers the clip as the device's media scanner would, so the picker's grid lists it.
        Media.register(clip);
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 300 ms of simulated time, which covers
        // short posted delays after a click.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Polls for up to 120 seconds of real time and drains the main looper between checks, because
     * background work such as encoding posts its results there. It fails with "timed out" if the
     * condition never holds, then idles once more so follow-up posts run.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
        idle();
    }

    private Intent next() {
        // Consumes the Intent, so each call returns the next one. It is null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        assertNotNull("nothing was started", intent);
        ActivityController<T> screen = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        idle();
        return screen;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds no rows until it has been measured and laid out. A missing holder
        // gets a fixed 1080x1920 pass first. A position still off screen after that throws a
        // NullPointerException.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The picker opened with the given Intent: the files are tapped in its grid and Done is pressed. */
    private VideoPickActivity pickAndDone(Intent intent, File... files) throws Exception {
        VideoPickActivity picker = (VideoPickActivity) start(intent).get();
        // The picker fills its list in the background, so clicking waits until at least one item
        // is there.
        await(() -> !picker.adapter.items.isEmpty());
        for (File file : files) {
            // Files are matched to items by absolute path. A file the picker does not list is
            // never clicked, and files are tapped in argument order.
            for (int i = 0; i < picker.adapter.items.size(); i++) {
                if (picker.adapter.items.get(i).path.equals(file.getAbsolutePath())) {
                    // With needCamera set, the grid has one extra leading cell, so item index 0 is
                    // grid position 1.
                    row(picker.findViewById(R.id.rv_video_pick), i + (picker.needCamera ? 1 : 0)).performClick();
                }
            }
        }
        picker.findViewById(R.id.rl_done).performClick();
        idle();
        return picker;
    }

    /** A home screen button, through its dialog and the ad screens, to the screen the picked files open. */
    private Intent fromHome(int button, File... files) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        // With no time argument, this runs only the tasks due now, enough for the click's
        // immediate start or dialog.
        ShadowLooper.idleMainLooper();
        Intent intent = next();
        // No Intent means the button showed a dialog first. Its positive button leads on.
        if (intent == null) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            intent = next();
        }
        // BlankActivity only passes on to the next screen, so it is started and its own started
        // Intent is taken.
        if (intent.getComponent().getClassName().equals(BlankActivity.class.getName())) {
            start(intent);
            intent = next();
        }
        pickAndDone(intent, files);
        intent = next();
        // The same applies after the picker's Done when PickerLoadingIntActivity sits between it
        // and the screen the files open.
        if (intent.getComponent().getClassName().equals(PickerLoadingIntActivity.class.getName())) {
            start(intent);
            intent = next();
        }
        return intent;
    }

    private ActivityController<EditingMainActivity> editor() throws Exception {
        // The adBtnLayout button with the clip picked must end at the editor, not at any other
        // screen.
        Intent intent = fromHome(R.id.adBtnLayout, clip);
        assertEquals(EditingMainActivity.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    private static String playing(EditingMainActivity editor) {
        assertTrue(editor.player.isPlaying());
        // Returns the first source's URL of the entry being played. It fails first if playback has
        // not started.
        return editor.player.getMediaEntry().getSources().get(0).getUrl();
    }

    @Test
    public void addProjectOpensTheEditorOnThePickedVideo() throws Exception {
        EditingMainActivity editor = editor().get();
        // The title is the clip's file name without ".mp4", which is the test method's name.
        assertEquals(test.getMethodName(), editor.videoTitle.getText().toString());
        Media.Probe shown = Media.probe(new File(playing(editor)));
        // The played file is probed rather than compared by path. Its length must be within 0.1 s
        // of the clip's, with the clip's 320-pixel width.
        assertEquals(Media.probe(clip).duration, shown.duration, 0.1);
        assertEquals(320, shown.width);
    }

    @Test
    public void aToolsResultIsTheVideoTheEditorShowsWhenItComesBack() throws Exception {
        ActivityController<EditingMainActivity> editor = editor();
        // Position 1 of the editor's tool list opens the trim screen.
        row(editor.get().rvVideoOption, 1).performClick();
        Intent intent = next();
        // The editor is paused and stopped as it would be when covered by the trim screen.
        editor.pause().stop();
        TrimActivity trim = (TrimActivity) start(intent).get();
        // the device's player reports the video prepared
        VideoView view = trim.findViewById(R.id.videoLoader);
        // Robolectric's VideoView never prepares media itself. A real MediaPlayer prepared on the
        // trim screen's source gives the duration, and the trim screen's listener is then fired by
        // hand.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(app, Uri.parse(trim.sourcePath));
        player.prepare();
        shadowOf(view).setDuration(player.getDuration());
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        idle();
        RangeSeekBarViewCropper bar = trim.findViewById(R.id.trimmerRangeBar);
        // The drag starts on thumbs[1] and ends at half the bar's usable width. On the six-second
        // clip this leaves about 3 seconds, as asserted below.
        float from = bar.thumbs[1].position;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // Down and event time are both the current uptime. y is the bar's vertical middle, so
            // every event lands on the bar.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, action == MotionEvent.ACTION_DOWN ? from
                    : bar.usableWidth / 2, bar.getHeight() / 2f, 0));
        }
        idle();
        trim.findViewById(R.id.btnTrim).performClick();
        // Trimming runs off the main thread, and the screen finishes once the output is written.
        await(trim::isFinishing);

        // Restarting the editor is what must make it pick up the trimmed file as both the played
        // source and videoPath.
        editor.restart().resume();
        idle();
        assertEquals(trim.outputFile.getAbsolutePath(), playing(editor.get()));
        assertEquals(trim.outputFile.getAbsolutePath(), editor.get().videoPath);
        assertEquals(3, Media.probe(trim.outputFile).duration, 0.5);
        // the length the tools read is the new video's
        assertEquals(Media.probe(trim.outputFile).durationMs(), MyApplication.startTime);
    }

    @Test
    public void theEditorsMergePanelGetsTheTwoClipsPicked() throws Exception {
        // The second clip is two seconds at 160x120 with no audio.
        File second = Media.video(tmp.getRoot(), "second.mp4", 2, 160, 120, false);
        Media.register(second);
        ActivityController<EditingMainActivity> controller = editor();
        EditingMainActivity editor = controller.get();
        // Position 6 of the screen option list opens the merge panel and its item layout.
        row(editor.binding.rvScreenVideoOption, 6).performClick();
        assertEquals(View.VISIBLE, editor.binding.screenfunMerge.layoutMerge.getVisibility());
        assertEquals(View.VISIBLE, editor.binding.rlScreenItem.getVisibility());

        editor.binding.screenfunMerge.btnAdd.performClick();
        // The Add button starts the picker for a result. That request's Intent is reused to
        // deliver the result.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        controller.pause().stop();
        VideoPickActivity picker = pickAndDone(request.intent, clip, second);
        // The picker's own result code and Intent are what reach the editor, exactly as the picker
        // set them.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.restart().resume();
        // Both picked clips, the original and the second, are counted by the panel.
        assertEquals("2 Clips", editor.binding.screenfunMerge.txtClips.getText().toString());
    }

    @Test
    public void theMergeScreensAddButtonGetsThePickersClip() throws Exception {
        File second = Media.video(tmp.getRoot(), "second.mp4", 2, 160, 120, false);
        Media.register(second);
        // The mFbLayout home button with the clip picked opens the merge screen.
        ActivityController<MergeVideoActivity> controller = start(fromHome(R.id.mFbLayout, clip));
        MergeVideoActivity merge = controller.get();
        merge.findViewById(R.id.btnMergeAdd).performClick();
        ShadowActivity.IntentForResult request = shadowOf(merge).getNextStartedActivityForResult();
        controller.pause().stop();
        VideoPickActivity picker = pickAndDone(request.intent, second);
        shadowOf(merge).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.restart().resume();
        // Adding a clip starts the merge itself. The progress layout hides when it is done.
        await(() -> merge.progressLayout.getVisibility() != View.VISIBLE);
        // The merge of the 6 s and 2 s clips must last their summed length within 0.4 s.
        assertEquals(Media.probe(clip).duration + Media.probe(second).duration, Media.probe(merge.outputFile).duration, 0.4);
    }
}
