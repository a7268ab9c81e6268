/*
 * Opens EditingMainActivity through Screens.openEditor on a 3 s, 320x240 clip with sound, the way
 * the picker opens it on a registered video. A typical test opens a panel by its row in the
 * options list and clicks a control that starts an ffmpeg task. It then waits for the progress
 * overlay to hide and checks the result through output(). An edit first lands only in outputFile
 * and the preview's videoPath; Done commits it to MyApplication.currentPath and clears outputFile,
 * as assertApplied checks, while Cancel deletes it. Other tests cover the preview controls,
 * refusals shown as toasts, merging picked clips, export to a named file, and the shared banner.
 */
package com.pribelio.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.picker.activity.VideoPickActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.BannerAdActivity;
import app.media.model.ExtendedMediaItem;
import app.security.MediaFiles;
import host.Media;

import static com.pribelio.ui.Screens.awaitGone;
import static com.pribelio.ui.Screens.difference;
import static com.pribelio.ui.Screens.frame;
import static com.pribelio.ui.Screens.idle;
import static com.pribelio.ui.Screens.openEditor;
import static com.pribelio.ui.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor as the picker opens it on a registered video: preview, each panel's ffmpeg edit, Done, Cancel, Export.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp")
public class EditingMainActivityTest {
    /**
     * Length of the clip in seconds; every single-clip edit must keep it within 0.3 s.
     */
    private static final double SECONDS = 3;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File input;
    private EditingMainActivity activity;

    @Before
    public void setUp() {
        // Has sound, so mute works on it; the silent-clip test builds its own clip.
        input = Media.video(tmp.getRoot(), "clip.mp4", SECONDS, 320, 240, true);
        activity = openEditor(input);
    }

    /**
     * Rows in the tests here: 0 music mixer, 1 background music, 2 reverse, 3 mute, 4 flip, 5
     * transition.
     */
    private void openPanel(int row) {
        RecyclerView rv = activity.binding.rvScreenVideoOption;
        // Uses the row's view holder, so the row must already be laid out, which the large screen
        // qualifier allows.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Clicks a control that starts an ffmpeg task and waits for its callback. */
    private void runEdit(View control) throws InterruptedException {
        control.performClick();
        // The overlay hides when the task's callback runs, whether it succeeded, failed or was
        // cancelled.
        awaitGone(activity.binding.ffmpegCircularProgress.rlProgress);
    }

    /** The output of the last edit: checked, then loaded in the preview. */
    private Media.Probe output(boolean hasAudio) {
        // Read before any other check: a task that failed or was cancelled leaves it null.
        File out = activity.outputFile;
        assertNotNull(out);
        Media.Probe p = Media.probe(out);
        assertTrue(p.hasVideo);
        assertEquals(320, p.width);
        assertEquals(240, p.height);
        // Edits here must keep the clip's size and length; only the picture or the sound changes.
        assertEquals(SECONDS, p.duration, 0.3);
        assertEquals(hasAudio, p.hasAudio);
        // The finished edit already plays in the preview before Done is pressed.
        assertEquals(out.getAbsolutePath(), activity.videoPath);
        return p;
    }

    private void assertApplied(File out) {
        // Done consumes the pending output: nothing is left to apply or delete.
        assertNull(activity.outputFile);
        assertEquals(out.getAbsolutePath(), MyApplication.currentPath);
        assertEquals(out.getAbsolutePath(), activity.videoPath);
        // Done closes the panel and returns to the options row.
        assertEquals(View.VISIBLE, activity.binding.rlOptions.getVisibility());
        assertEquals(View.GONE, activity.binding.rlScreenItem.getVisibility());
    }

    private static double mean(byte[] a) {
        // Measured as the frame's difference from an all-zero buffer of the same length, which is
        // how far it is from black.
        return difference(a, new byte[a.length]);
    }

    @Test
    public void previewPlaysPausesSeeksAndSetsVolume() {
        assertEquals("clip", activity.videoTitle.getText().toString());
        assertTrue(activity.player.isPlaying());
        // The seek bar spans the clip in milliseconds.
        assertEquals(Media.probe(input).durationMs(), activity.sbVideo.getMax());

        activity.ivPlayPause.performClick();
        assertFalse(activity.player.isPlaying());
        activity.sbVideo.setProgress(1500);
        // Seeking happens when the touch ends, so the test sets progress and then reports the end
        // of the drag.
        activity.onStopTrackingTouch(activity.sbVideo);
        shadowOf(Looper.getMainLooper()).idle();
        // The seek is applied through the main looper, which must be idled before the position is
        // read.
        assertEquals(1500, activity.player.getCurrentPosition());
        activity.binding.playerRoot.performClick();
        assertTrue(activity.player.isPlaying());
        idle();
        // The duration label shows the 3 s length as mm:ss.
        assertEquals("00:03", activity.tvDuration.getText().toString());

        AudioManager audio = activity.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        activity.binding.screenfunBackgroundMusic.btnVolume.performClick();
        // The first click sets the music stream to half of its maximum, using integer division.
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The label is the volume as a whole percent of the maximum. For example, with a maximum
        // of 15 the volume is 7 and the label reads 7 * 100 / 15 = 46%.
        assertEquals((max / 2) * 100 / max + "%", activity.binding.screenfunBackgroundMusic.txtVolume.getText().toString());
        activity.binding.screenfunBackgroundMusic.btnVolume.performClick();
        // The second click mutes both the stream and the screen's own videoVolume.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0f, activity.videoVolume, 0f);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // One step up from 0 gives volume 1, so the label shows 100 / max as a whole percent.
        assertEquals(100 / max + "%", activity.binding.screenfunBackgroundMusic.txtVolume.getText().toString());
    }

    @Test
    public void fadeInIsAppliedByDone() throws Exception {
        openPanel(5);
        assertEquals(View.VISIBLE, activity.binding.screenfunTransition.layoutTransition.getVisibility());
        runEdit(activity.binding.screenfunTransition.btnFadein);
        File out = activity.outputFile;
        output(true);
        // A fade-in starts from black; the source's first frame is clearly brighter, so the
        // darkness comes from the edit.
        assertTrue(mean(frame(out, 0, null)) < 5);
        assertTrue(mean(frame(input, 0, null)) > 40);
        // The player's current source is the output file, confirming the preview switched.
        assertTrue(activity.player.getMediaEntry().getSources().get(0).getUrl().equals(out.getAbsolutePath()));

        activity.binding.screenfunTransition.cvTransitionDone.performClick();
        assertApplied(out);
    }

    @Test
    public void fadeOutIsDiscardedByCancel() throws Exception {
        openPanel(5);
        runEdit(activity.binding.screenfunTransition.btnFadeOut);
        File out = activity.outputFile;
        output(true);
        // a 3 s video fades over all of it: near its end less than half the light is left
        assertTrue(mean(frame(out, SECONDS - 0.1, null)) < 0.6 * mean(frame(input, SECONDS - 0.1, null)));
        String committed = MyApplication.currentPath;

        activity.binding.screenfunTransition.tvTransitionCancel.performClick();
        // Cancel deletes the pending output and leaves the committed video and the preview
        // untouched.
        assertFalse(out.exists());
        assertNull(activity.outputFile);
        assertEquals(committed, MyApplication.currentPath);
        assertNotEquals(out.getAbsolutePath(), activity.videoPath);
        assertEquals(View.GONE, activity.binding.rlScreenItem.getVisibility());
    }

    @Test
    public void flipsMirrorThePicture() throws Exception {
        openPanel(4);
        runEdit(activity.binding.screenfunFlip.btnFlipHorizontal);
        File horizontal = activity.outputFile;
        output(true);
        // The output matches ffmpeg's hflip of the source within 4 and differs from the unflipped
        // frame by more than 10, so a near-match cannot come from a symmetric picture.
        assertTrue(difference(frame(horizontal, 1, null), frame(input, 1, "hflip")) < 4);
        assertTrue(difference(frame(horizontal, 1, null), frame(input, 1, null)) > 10);
        activity.binding.screenfunFlip.cvFlipDone.performClick();
        assertApplied(horizontal);

        // Without the pause, the second output could get the same name as the first.
        Thread.sleep(1000); // outputs are named by the second
        openPanel(4);
        runEdit(activity.binding.screenfunFlip.btnFlipVertical);
        File vertical = activity.outputFile;
        output(true);
        // The vertical flip runs on the already committed horizontal flip, so the reference
        // applies both filters.
        assertTrue(difference(frame(vertical, 1, null), frame(input, 1, "hflip,vflip")) < 4);
        activity.binding.screenfunFlip.cvFlipDone.performClick();
        assertApplied(vertical);
    }

    @Test
    public void muteRemovesTheSoundThenReverseRuns() throws Exception {
        openPanel(3);
        runEdit(activity.binding.screenfunMute.btnMute);
        File muted = activity.outputFile;
        // The muted output has no sound but keeps size and length.
        output(false);
        activity.binding.screenfunMute.cvMuteDone.performClick();
        assertApplied(muted);

        openPanel(2);
        assertEquals(View.VISIBLE, activity.binding.screenfunreverse.layoutReverse.getVisibility());
        // Opening one panel hides the previous one.
        assertEquals(View.GONE, activity.binding.screenfunMute.layoutMute.getVisibility());
        runEdit(activity.binding.screenfunreverse.btnApplyReverse);
        File reversed = activity.outputFile;
        // Reverse runs on the committed muted video, so its output is silent too.
        output(false);
        activity.binding.screenfunreverse.cvReverseDone.performClick();
        assertApplied(reversed);
    }

    @Test
    public void reverseOfOneStreamKeepsTheOther() throws Exception {
        // The two calls swap which flag is set. Each output must still keep sound, size and
        // length.
        activity.reverseVideo(true, false);
        awaitGone(activity.binding.ffmpegCircularProgress.rlProgress);
        output(true);
        activity.reverseVideo(false, true);
        awaitGone(activity.binding.ffmpegCircularProgress.rlProgress);
        output(true);
    }

    @Test
    public void muteOfASilentVideoIsRefused() {
        activity.finish();
        // Replaces the editor with one on a silent clip; the first one is finished so two screens
        // are not left open.
        activity = openEditor(Media.video(tmp.getRoot(), "silent.mp4", SECONDS, 320, 240, false));
        openPanel(3);
        activity.binding.screenfunMute.btnMute.performClick();
        assertEquals("Already No Video Sound Found.", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any task starts, so no output exists.
        assertNull(activity.outputFile);
    }

    @Test
    public void musicMixNeedsTheVideoVolume() {
        // Video volume 0 both on the stream and in the screen's label.
        activity.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        activity.updateVolumeLabel(0);
        openPanel(0);
        activity.binding.screenfunMusicMixer.btnAddMusicMuxer.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The screen reads the chosen audio from the application object, so it is set before the
        // result is delivered.
        activity.app.selectedAudioPath = Media.audio(tmp.getRoot(), "music.mp3", 2).getAbsolutePath();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("audiovolume", 0.8f));
        // With the video volume at 0 the mix is refused and no task starts, so the overlay stays
        // hidden.
        assertEquals("set the Video volume", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.binding.ffmpegCircularProgress.rlProgress.getVisibility());
    }

    @Test
    public void mergeJoinsTwoPickedClips() throws Exception {
        // pick() registers each clip and wraps it as the picker's item.
        ExtendedMediaItem first = pick(Media.video(tmp.getRoot(), "a.mp4", 2, 320, 240, true));
        ExtendedMediaItem second = pick(Media.video(tmp.getRoot(), "b.mp4", 1.5, 160, 120, true));
        activity.binding.screenfunMerge.btnAdd.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoPickActivity.class.getName(), request.intent.getComponent().getClassName());
        // The flag tells the picker it was opened for a merge.
        assertTrue(request.intent.getBooleanExtra("IsEditingFromMerge", false));

        Intent picked = new Intent().putParcelableArrayListExtra("ResultPickVideo", new ArrayList<>(Arrays.asList(first, second)))
                .putExtra("IsEditingMerge", true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals("2 Clips", activity.binding.screenfunMerge.txtClips.getText().toString());
        // Both clips have sound, so the missing-audio warning must not appear.
        assertNotEquals(activity.getString(R.string.no_audio_found_file), ShadowToast.getTextOfLatestToast());

        // The same button first runs the merge and, clicked again below, commits its output.
        runEdit(activity.binding.screenfunMerge.mergedone);
        File out = activity.outputFile;
        Media.Probe p = Media.probe(out);
        // 2 s + 1.5 s; the clips differ in size (320x240 and 160x120) and come out 1024x768.
        assertEquals(3.5, p.duration, 0.3);
        assertEquals(1024, p.width);
        assertEquals(768, p.height);
        assertTrue(p.hasAudio);
        // The progress shown must never go past 100 even when the merge reports more.
        assertTrue(activity.binding.ffmpegCircularProgress.progress.getProgress() <= 100);

        activity.binding.screenfunMerge.mergedone.performClick();
        assertApplied(out);
        // Committing the merge clears the picked clips.
        assertEquals(0, activity.app.pickedItems.size());
    }

    @Test
    public void cancelledEditLeavesNothingToApply() throws Exception {
        openPanel(5);
        // Starts a fade-in but does not wait for it, so the task can be cancelled while it runs.
        activity.binding.screenfunTransition.btnFadein.performClick();
        File partial = activity.outputFile;
        activity.binding.ffmpegCircularProgress.btnCancel.performClick();
        awaitGone(activity.binding.ffmpegCircularProgress.rlProgress);
        assertNull(activity.outputFile);
        // Cancelling deletes whatever part of the output was written.
        assertFalse(partial.exists());
        String committed = MyApplication.currentPath;
        // With nothing pending, Done must leave the committed video as it was.
        activity.binding.screenfunTransition.cvTransitionDone.performClick();
        assertEquals(committed, MyApplication.currentPath);
    }

    @Test
    public void failedEditShowsAToast() throws Exception {
        openPanel(1);
        activity.binding.screenfunBackgroundMusic.btnAddBgMusic.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        File notAudio = tmp.newFile("notes.mp3");
        // Text in a file named .mp3, so ffmpeg cannot read it as sound.
        Files.write(notAudio.toPath(), "not a sound".getBytes());
        activity.app.selectedAudioPath = notAudio.getAbsolutePath();
        // Start and end times arrive as strings, as the audio picker returns them.
        Intent result = new Intent().putExtra("audioStartTime", "0").putExtra("audioEndTime", "1");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        awaitGone(activity.binding.ffmpegCircularProgress.rlProgress);
        assertEquals("Video Editing is failed", ShadowToast.getTextOfLatestToast());
        // A failed task leaves nothing to apply.
        assertNull(activity.outputFile);
    }

    @Test
    public void reverseIsRefusedForLongVideos() {
        // 25 000 ms, longer than reverse accepts; setUp had left the clip's own length here.
        MyApplication.startTime = 25_000;
        openPanel(2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Too long video"));
        // The refusal leaves the panel closed.
        assertEquals(View.GONE, activity.binding.rlScreenItem.getVisibility());
    }

    @Test
    public void exportWritesTheNamedFileAndOpensTheShareScreen() throws Exception {
        activity.btnAction.performClick();
        idle();
        // The export name dialog is shown by a dialog fragment, so its views are found in that
        // dialog's window.
        View dialog = activity.dialogFragment.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.eTxtVideoName)).setText("my video");
        dialog.findViewById(R.id.btnPositive).performClick();
        idle();

        // The typed name becomes the file name, with .mp4 added, in the output directory.
        File exported = new File(MediaFiles.outputDir, "my video.mp4");
        Media.Probe p = Media.probe(exported);
        assertEquals(SECONDS, p.duration, 0.3);
        assertTrue(p.hasAudio);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the exported path as EXTRA_TEXT.
        assertEquals(exported.getAbsolutePath(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
        // Export writes a new file and leaves the picked video in place.
        assertTrue(input.exists());
    }

    /** the screen turns while the export dialog is open; the recreated dialog closes instead of crashing. */
    @Test
    public void turningWithTheDialogOpenRecreatesTheScreen() {
        activity.btnAction.performClick();
        idle();
        activity.recreate();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** a second editor shares the first one's banner and leaves it to the first when it closes. */
    @Test
    public void aSecondEditorLeavesTheFirstOnesBanner() {
        // A first editor on the same intent, kept open while the second one runs.
        ActivityController<EditingMainActivity> first = Robolectric.buildActivity(EditingMainActivity.class, activity.getIntent()).setup();
        // the banner the first one loaded (no load succeeds offline)
        AdView banner = new AdView(first.get(), "editor-banner", AdSize.BANNER_HEIGHT_50);
        // Placed in the shared static field as if the first editor had loaded it.
        BannerAdActivity.bannerAdView = banner;
        Robolectric.buildActivity(EditingMainActivity.class, activity.getIntent()).setup().destroy();
        // Destroying the second editor must not release the first one's banner.
        assertSame(banner, BannerAdActivity.bannerAdView);
        first.destroy();
        // Only the editor that owns the banner clears the field when it is destroyed.
        assertNull(BannerAdActivity.bannerAdView);
    }
}
