/*
 * Drives the editor's Trim, Trim + merge and Crop screens under Robolectric on an 8 s, 320x240
 * clip with sound, which setUp hands to the editor through Screens.editorVideo. Robolectric's
 * VideoView does not prepare media by itself, so prepare() plays the device player's part for each
 * screen. drag() moves range-bar thumbs with real touch events, and range() turns thumb values
 * into seconds using the length read in setUp. Each saving test clicks the screen's action button
 * and waits for its progress layout to hide. It then checks the shared MyApplication state through
 * result() and probes the written file for length, size and sound.
 */
package com.pribelio.ui;

import android.app.Activity;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.videocroper.CropActivity;
import com.pribelio.ui.videocroper.CropperTrimmerView.view.RangeSeekBarViewCropper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.security.MediaFiles;
import app.videocrop.ui.trimmer.VideoCropperView;
import host.Media;

import static com.pribelio.ui.Screens.awaitGone;
import static com.pribelio.ui.Screens.difference;
import static com.pribelio.ui.Screens.editorVideo;
import static com.pribelio.ui.Screens.frame;
import static com.pribelio.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's Trim, Trim + merge and Crop tools, opened as the editor opens them on a picked video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CropTrimScreensTest {
    /**
     * Length of the generated clip in seconds; the crop tests expect fractions of it, and the .mov
     * test expects all of it.
     */
    private static final double SECONDS = 8;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clip length in milliseconds, which range() uses to turn the bar's percentage values into
     * seconds.
     */
    private int durationMs;

    @Before
    public void setUp() {
        editorVideo(Media.video(tmp.getRoot(), "clip.mp4", SECONDS, 320, 240, true));
        // Read only after editorVideo has filled the editor's shared state; range() and the trim
        // assertions rely on it being the clip length in milliseconds.
        durationMs = (int) MyApplication.startTime;
    }

    /** The device's player reports the video prepared to the screen's VideoView. */
    private static void prepare(VideoView view, String source) throws Exception {
        // A fresh MediaPlayer on the same source supplies the duration. The shadow VideoView gets
        // that duration, and the screen's own OnPreparedListener receives the player, as it would
        // once a device player finished preparing.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(view.getContext(), Uri.parse(source));
        player.prepare();
        shadowOf(view).setDuration(player.getDuration());
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        // Lets work posted by the listener run before the caller touches the screen's bar.
        idle();
    }

    /** Drags a thumb of the range bar to the given share (0..1) of its track. */
    private static void drag(RangeSeekBarViewCropper bar, int thumb, float share) {
        // Aims the drag by absolute share of the track, not by an offset from where the thumb is.
        // For example, with thumb 0 at position 0, thumbWidth 20 and usableWidth 300, share 0.25
        // goes from 20 to 20 + 75 - 0 = 95. Thumb 1 at 300 with share 0.75 goes from 300 to 300 +
        // 225 - 300 = 225.
        float from = bar.thumbs[thumb].position + (thumb == 0 ? bar.thumbWidth : 0);
        float to = from + share * bar.usableWidth - bar.thumbs[thumb].position;
        // DOWN lands on the thumb, and MOVE and UP both land on the target. All three carry the
        // same time and sit at half the bar's height, so the bar sees one straight drag.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, action == MotionEvent.ACTION_DOWN ? from : to,
                    bar.getHeight() / 2f, 0));
        }
        // Lets the bar's listeners update the screen's range before the caller reads it.
        idle();
    }

    /** Length in seconds of the range the bar's thumbs mark on the video. */
    private double range(RangeSeekBarViewCropper bar) {
        // Thumb values are percentages of the clip. With values 25 and 75 on an 8000 ms clip, this
        // gives 50 / 100 * 8000 / 1000 = 4 s, as the trim test expects.
        return (bar.thumbs[1].value - bar.thumbs[0].value) / 100 * durationMs / 1000;
    }

    /** The editor's video after a tool finished with a result. */
    private static Media.Probe result() {
        // A finished tool leaves loadedFlag set, with currentPath and cacheName naming the same
        // file and selectedPath holding only its file name.
        assertTrue(MyApplication.loadedFlag);
        assertEquals(MyApplication.currentPath, MyApplication.cacheName);
        File out = new File(MyApplication.currentPath);
        assertEquals(out.getName(), MyApplication.selectedPath);
        return Media.probe(out);
    }

    /**
     * Frame at time 0 with no filter. The merge test compares such frames to tell which clip ended
     * up first.
     */
    private static byte[] firstFrame(File video) throws Exception {
        return frame(video, 0, null);
    }

    @Test
    public void trimCutsTheChosenRange() throws Exception {
        TrimActivity activity = Robolectric.buildActivity(TrimActivity.class).setup().get();
        idle();
        prepare(activity.findViewById(R.id.videoLoader), activity.sourcePath);
        RangeSeekBarViewCropper bar = activity.findViewById(R.id.trimmerRangeBar);
        // Left thumb at 25% and right thumb at 75% of 8 s is about 4 s; 0.5 s is allowed because
        // the drags are aimed in pixels.
        drag(bar, 0, 0.25f);
        drag(bar, 1, 0.75f);
        double expected = range(bar);
        assertEquals(4, expected, 0.5);

        activity.findViewById(R.id.btnTrim).performClick();
        // Trimming runs in the background, and the progress layout hiding marks its end.
        awaitGone(activity.progressLayout);

        assertTrue(activity.isFinishing());
        Media.Probe out = result();
        assertEquals(activity.outputFile.getAbsolutePath(), MyApplication.currentPath);
        // The output must match the range the bar actually showed, which can differ from the 4 s
        // target.
        assertEquals(expected, out.duration, 0.25);
        assertEquals(320, out.width);
        assertTrue(out.hasAudio);
    }

    @Test
    public void trimMergeTrimsTwoRangesReordersAndJoinsThem() throws Exception {
        TrimMergeActivity activity = Robolectric.buildActivity(TrimMergeActivity.class).setup().get();
        idle();
        prepare(activity.findViewById(R.id.videoLoader), activity.sourcePath);
        RangeSeekBarViewCropper bar = activity.findViewById(R.id.trimmerRangeBar);
        // Only the right thumb moves, so the first clip spans 0 to 30%, about 2.4 s.
        drag(bar, 1, 0.3f);
        double firstRange = range(bar);
        activity.findViewById(R.id.btnAddClip).performClick();
        awaitGone(activity.progressLayout);
        assertEquals("1 Clips", activity.clipCountText.getText().toString());

        // One clip is not enough to merge: the screen refuses with a toast and stays open.
        activity.findViewById(R.id.btnMergeClips).performClick();
        assertEquals("Requires at least 2 videos", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The right thumb goes to the end first, so the left thumb can then move to 55% without
        // passing the right one, which still sits at 30%.
        drag(bar, 1, 1f);
        drag(bar, 0, 0.55f);
        // 55% to 100% of 8 s is about 3.6 s, so the merged total is about 6 s.
        double secondRange = range(bar);
        activity.findViewById(R.id.btnAddClip).performClick();
        awaitGone(activity.progressLayout);
        assertEquals("2 Clips", activity.clipCountText.getText().toString());
        // The screen's own list is read by reference, so the reorder below shows up in it.
        List<File> clips = activity.app.trimmedClips;
        File first = clips.get(0);
        File second = clips.get(1);
        assertEquals(firstRange, Media.probe(first).duration, 0.25);
        assertEquals(secondRange, Media.probe(second).duration, 0.25);
        double total = firstRange + secondRange;
        // Both first frames are taken now because the merge deletes at least the first clip file.
        byte[] secondStart = firstFrame(second);
        byte[] firstStart = firstFrame(first);

        // drag the second clip in front of the first
        RecyclerView list = activity.clipsRecyclerView;
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(1);
        // onMove followed by clearView is the sequence an ItemTouchHelper drag of row 1 onto row 0
        // delivers when it ends.
        activity.itemTouchCallback.onMove(list, held, list.findViewHolderForAdapterPosition(0));
        activity.itemTouchCallback.clearView(list, held);
        idle();
        assertEquals(Arrays.asList(second, first), clips);

        activity.findViewById(R.id.btnMergeClips).performClick();
        awaitGone(activity.progressLayout);

        assertTrue(activity.isFinishing());
        Media.Probe out = result();
        // Two cuts each add their own error, so the merged length gets 0.3 s of room.
        assertEquals(total, out.duration, 0.3);
        byte[] start = firstFrame(out.file);
        // The merged video must start with the clip that was moved to the front.
        assertTrue(difference(start, secondStart) < difference(start, firstStart));
        assertFalse(first.exists());
    }

    @Test
    public void trimScreensCloseWhenTheVideoCannotBeCopied() {
        // With the source gone, both trim screens fail to make their working copy.
        assertTrue(new File(tmp.getRoot(), "clip.mp4").delete());
        for (Class<? extends Activity> screen : Arrays.asList(TrimActivity.class, TrimMergeActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals("Not Create Video Temp Path", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    private CropActivity openCrop() throws Exception {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        idle();
        // The crop screen plays the file named by MyApplication.cacheName, so it is prepared from
        // that path.
        prepare(activity.findViewById(R.id.videoView), MyApplication.cacheName);
        return activity;
    }

    @Test
    public void cropRatioButtonsFixTheFrameRatio() throws Exception {
        CropActivity activity = openCrop();
        CropImageView frame = activity.findViewById(R.id.cropperView);
        // Each row holds a button id and the ratio that button must fix, as width then height.
        int[][] buttons = {{R.id.imgbtn_squarecrop, 10, 10}, {R.id.imgbtn_portcrop, 8, 16}, {R.id.imgbtn_clandcrop, 16, 8},
                {R.id.imgbtn_eightcrop, 5, 3}, {R.id.imgbtn_sevencrop, 4, 3}, {R.id.imgbtn_fivecrop, 2, 3},
                {R.id.imgbtn_threecrop, 3, 2}, {R.id.imgbtn_45crop, 5, 4}};
        for (int[] button : buttons) {
            activity.findViewById(button[0]).performClick();
            idle();
            assertTrue(frame.isFixAspectRatio());
            // Pair equality needs the exact numbers, so 10:10 and 8:16 are checked as written, not
            // reduced.
            assertEquals(Pair.create(button[1], button[2]), frame.getAspectRatio());
            RectF window = frame.getCropWindowRect();
            // The crop window on screen must take the ratio's shape too, within 0.05.
            assertEquals((float) button[1] / button[2], window.width() / window.height(), 0.05);
        }
        // The custom button frees the ratio again.
        activity.findViewById(R.id.imbtn_customcrop).performClick();
        assertFalse(frame.isFixAspectRatio());
    }

    @Test
    public void cropDoneCropsTheChosenRangeAndFrame() throws Exception {
        CropActivity activity = openCrop();
        // Per the table above, this button fixes 4:3.
        activity.findViewById(R.id.imgbtn_sevencrop).performClick();
        RangeSeekBarViewCropper bar = activity.findViewById(R.id.rangeSeekBarViewCropper);
        // 10% to 90% of 8 s is about 6.4 s; 0.6 s is allowed for where the thumbs land.
        drag(bar, 0, 0.1f);
        drag(bar, 1, 0.9f);
        VideoCropperView trimmer = activity.trimmerView;
        // The trimmer's own start and end, in milliseconds, are what the output length is compared
        // with.
        double expected = (trimmer.endPosition - trimmer.startPosition) / 1000.0;
        assertEquals(SECONDS * 0.8, expected, 0.6);
        CropImageView frame = trimmer.getVideoCroperView();
        RectF window = frame.getCropWindowRect();
        // Scales the window from view pixels to source pixels. For example, a 150 px wide window
        // in a 300 px wide view maps to 150 * 320 / 300 = 160 source pixels.
        double width = window.width() * 320 / frame.getWidth();
        double height = window.height() * 240 / frame.getHeight();

        activity.findViewById(R.id.CroperDone).performClick();
        awaitGone(activity.getProgressLayout());

        assertTrue(activity.isFinishing());
        Media.Probe out = result();
        assertEquals(activity.getTempFile().getAbsolutePath(), MyApplication.currentPath);
        assertEquals(width, out.width, 2);
        assertEquals(height, out.height, 2);
        // The output keeps the fixed 4:3 ratio within 0.05.
        assertEquals(4 / 3.0, (double) out.width / out.height, 0.05);
        assertEquals(expected, out.duration, 0.25);
    }

    @Test
    public void cropDoneCropsAMovVideo() throws Exception {
        // Same clip as setUp, but in a .mov container.
        editorVideo(Media.video(tmp.getRoot(), "phone.mov", SECONDS, 320, 240, true));
        CropActivity activity = openCrop();
        // The range is left untouched, so the whole 8 s is expected back.
        activity.findViewById(R.id.CroperDone).performClick();
        awaitGone(activity.getProgressLayout());

        assertTrue(activity.isFinishing());
        assertEquals(SECONDS, result().duration, 0.25);
    }

    /** A video stored 320x240 and turned 90 degrees plays upright, and the crop frame takes that shape. */
    @Test
    public void cropFrameOfATurnedVideoIsUpright() throws Exception {
        VideoCropperView trimmer = openCrop().trimmerView;
        String turned = "content://media/external/video/media/turned";
        // The content Uri exists only as metadata registered with the shadow retriever: 320x240
        // stored, rotated 90 degrees.
        ShadowMediaMetadataRetriever.addMetadata(turned, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(turned, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(turned, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        // videoUri is set before loadVideoInfo so the view reads the turned video's metadata and
        // not the clip's.
        trimmer.videoUri = Uri.parse(turned);
        trimmer.loadVideoInfo(turned);
        ViewGroup.LayoutParams frame = trimmer.getVideoCroperView().getLayoutParams();
        // The rotation swaps the sides, so the frame's width over height is 240 / 320 = 0.75.
        assertEquals(240 / 320.0, (double) frame.width / frame.height, 0.02);
    }

    @Test
    public void cropRefusesAShortRangeAndCancelLeavesTheVideo() throws Exception {
        CropActivity activity = openCrop();
        // The right thumb at 40% leaves 3.2 s, under the 5 s minimum.
        drag(activity.findViewById(R.id.rangeSeekBarViewCropper), 1, 0.4f);
        activity.findViewById(R.id.CroperDone).performClick();
        assertEquals("Duration must be atleast 5 seconds.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The refusal happens before any work starts, so the progress layout never appears.
        assertEquals(View.GONE, activity.getProgressLayout().getVisibility());

        String video = MyApplication.currentPath;
        // Cancel must finish the screen without touching the editor's current video.
        activity.findViewById(R.id.tvCropperCancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(MyApplication.loadedFlag);
        assertEquals(video, MyApplication.currentPath);
        // list() returns null when the directory does not exist, which also counts as nothing
        // written.
        String[] made = MediaFiles.scopedDir.list();
        assertTrue(made == null || made.length == 0);
    }
}
