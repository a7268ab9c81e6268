/*
 * Drives the video picker under Robolectric over media made by ffmpeg in setUp: three videos in
 * two folders and one image. open builds the activity and pumps the main looper until the
 * adapter's items load. cell forces a layout when a holder is not bound yet, and pick taps a
 * file's grid cell, shifted past the camera cell. done taps Done, steps through the ad loading
 * screen when Done goes there, and returns the intent of the screen finally started. The tests
 * cover folder filtering, each action's route and extras, Done with no pick, the editor's result,
 * camera capture and the folder frame's height cap.
 */
package com.pribelio.picker.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.admob.adloadingactivity.PickerLoadingIntActivity;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.picker.MaxHeightLayout;
import com.pribelio.recording.RecordingActivity;
import com.pribelio.ui.EditingMainActivity;
import com.pribelio.ui.MemeActivity;
import com.pribelio.ui.MergeVideoActivity;
import com.pribelio.ui.PermissionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.editor.common.picker.model.VideoFile;
import app.editor.recorder.config.AudioChannel;
import app.editor.recorder.config.AudioSource;
import app.editor.recorder.config.SampleRate;
import app.media.model.ExtendedMediaItem;
import host.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video picker (issue 4): the device's videos by folder, the pick, and Done's routes. */
@RunWith(RobolectricTestRunner.class)
public class VideoPickActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File a;
    private File b;
    private File c;
    private Uri cUri;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the picker and the screens it routes to pass their permission checks
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File camera = tmp.newFolder("Camera");
        File movies = tmp.newFolder("Movies");
        // a and b go into Camera and c into Movies. Later assertions read back c as 2 s long
        // ("00:02") and 320x240.
        a = Media.video(camera, "a.mp4", 1, 160, 120, false);
        b = Media.video(camera, "b.mp4", 1, 160, 120, false);
        c = Media.video(movies, "c.mp4", 2, 320, 240, true);
        for (File f : new File[]{a, b}) {
            Media.register(f);
        }
        // Only c's content Uri is kept, because the route test expects currentPath to equal it.
        cUri = Media.register(c);
        // a picture beside them, which the device files as an image
        File photo = new File(camera, "photo.png");
        // Writes a single 16x16 frame as a png. waitFor makes sure the file exists before it is
        // registered, and the grid test expects this image to stay out of the video grid.
        new ProcessBuilder(Media.ffmpeg(), "-v", "error", "-f", "lavfi", "-i", "color=red:s=16x16", "-frames:v", "1",
                photo.getPath()).start().waitFor();
        Media.register(photo);
    }

    private VideoPickActivity open(Intent intent) throws InterruptedException {
        VideoPickActivity picker = Robolectric.buildActivity(VideoPickActivity.class, intent).setup().get();
        // Items load off the main thread, so this sleeps 10 ms and idles the looper up to 500
        // times (about 5 s), stopping as soon as any item shows up.
        for (int i = 0; i < 500 && picker.adapter.items.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs whatever the last load posted, including after a timed-out loop.
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** The picker as the home screen opens it for an action. */
    private VideoPickActivity openFor(String action, int max) throws InterruptedException {
        // MaxNumber is the pick limit shown in countText. IsEditingMerge is true only for the
        // Merge action.
        return open(new Intent(app, VideoPickActivity.class).putExtra("IsNeedCamera", true)
                .putExtra("MaxNumber", max).putExtra("isNeedFolderList", true).putExtra("IsEditing", false)
                .putExtra("IsEditingMerge", "Merge".equals(action)).putExtra("action", action));
    }

    private static View cell(RecyclerView list, int position) {
        // The holder is null until the list has been laid out. Measuring and laying out at an
        // exact 1080x1920 binds the visible rows. A position still off screen leaves it null, and
        // itemView then throws.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** Taps the grid cell of the video file (the camera cell comes first). */
    private static void pick(VideoPickActivity picker, File video) {
        for (int i = 0; i < picker.adapter.items.size(); i++) {
            if (picker.adapter.items.get(i).path.equals(video.getAbsolutePath())) {
                // Adapter position 0 is the camera cell, so item index i sits at position i + 1.
                // This is also why the grid test counts 4 cells for 3 videos.
                cell(picker.findViewById(R.id.rv_video_pick), i + 1).performClick();
                return;
            }
        }
        throw new AssertionError("not in the grid: " + video);
    }

    private static List<String> paths(List<? extends ExtendedMediaItem> items) {
        List<String> paths = new ArrayList<>();
        for (ExtendedMediaItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    /** Done, then the screen it reaches, past the ad screen when it goes through it. */
    private Intent done(VideoPickActivity picker) {
        picker.findViewById(R.id.rl_done).performClick();
        // The player posts its prepared event, as on a device.
        ShadowLooper.idleMainLooper();
        // Robolectric's getNextStartedActivity removes the intent it returns, so the second call
        // after the ad screen sees that screen's own start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("Done started nothing", next);
        assertTrue(picker.isFinishing());
        // The ad screen is built and run here so callers get the real destination whether or not
        // Done passes through it.
        if (next.getComponent().getClassName().equals(PickerLoadingIntActivity.class.getName())) {
            Robolectric.buildActivity(PickerLoadingIntActivity.class, next).setup();
            next = shadowOf(app).getNextStartedActivity();
            assertNotNull("the ad screen went nowhere", next);
        }
        return next;
    }

    @Test
    public void gridShowsTheRegisteredVideosByFolder() throws Exception {
        VideoPickActivity picker = openFor("Duet", 1);
        // Sets make the comparison ignore order. The registered png must not appear among the
        // items.
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath(), c.getPath())),
                new HashSet<>(paths(picker.adapter.items)));
        // Three videos plus the camera cell.
        assertEquals(4, picker.adapter.getItemCount());
        assertEquals(View.GONE, picker.findViewById(R.id.pb_video_pick).getVisibility());

        // The folder bar lists All and each folder; choosing one shows only its videos.
        picker.findViewById(R.id.ll_folder).performClick();
        assertTrue(picker.popupHelper.popup.isShowing());
        RecyclerView folders = picker.popupHelper.recyclerView;
        // All plus the Camera and Movies folders.
        assertEquals(3, folders.getAdapter().getItemCount());
        View movies = null;
        // The row order is not assumed, so the Movies row is found by its title.
        for (int i = 0; i < 3; i++) {
            View row = cell(folders, i);
            if (((TextView) row.findViewById(R.id.tv_folder_title)).getText().toString().equals("Movies")) {
                movies = row;
            }
        }
        assertNotNull(movies);
        // Movies holds only c.
        assertEquals("1", ((TextView) movies.findViewById(R.id.tv_folder_count)).getText().toString());
        movies.performClick();
        assertFalse(picker.popupHelper.popup.isShowing());
        assertEquals("Movies", picker.folderText.getText().toString());
        assertEquals(Arrays.asList(c.getPath()), paths(picker.adapter.items));
        // The grid's cell shows the clip's length.
        assertEquals("00:02", ((TextView) cell(picker.findViewById(R.id.rv_video_pick), 1)
                .findViewById(R.id.txt_duration)).getText().toString());
    }

    @Test
    public void pickAndDoneReachTheScreenOfEachAction() throws Exception {
        Object[][] routes = {{"Duet", PermissionActivity.class}, {"Meme", MemeActivity.class},
                {"Recording", RecordingActivity.class}, {"EditingVideo", EditingMainActivity.class}};
        for (Object[] route : routes) {
            VideoPickActivity picker = openFor((String) route[0], 1);
            pick(picker, c);
            // Picked count over the MaxNumber of 1.
            assertEquals("1/1", picker.countText.getText().toString());
            Intent next = done(picker);
            assertEquals(route[0] + " went elsewhere", ((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            // The chosen clip is handed on by its content Uri, with its length and picture size.
            assertEquals(cUri.toString(), MyApplication.currentPath);
            assertEquals(Media.probe(c).durationMs(), MyApplication.startTime);
            assertEquals(320, MyApplication.pickedVideoWidth);
            assertEquals(240, MyApplication.pickedVideoHeight);
            if (route[0].equals("Recording")) {
                assertEquals(AudioSource.MIC, next.getSerializableExtra("source"));
                assertEquals(AudioChannel.STEREO, next.getSerializableExtra("channel"));
                assertEquals(SampleRate.HZ_48000, next.getSerializableExtra("sampleRate"));
                assertTrue(next.getStringExtra("filePath").endsWith("recorded_audio.wav"));
            }
            if (route[0].equals("EditingVideo")) {
                ArrayList<ExtendedMediaItem> sent = next.getParcelableArrayListExtra("ResultPickVideo");
                assertEquals(Arrays.asList(c.getPath()), paths(sent));
            }
        }

        // Merge allows two picks. The later sent list shows the picks kept in tap order, a then c,
        // not grid order.
        VideoPickActivity merge = openFor("Merge", 2);
        pick(merge, a);
        pick(merge, c);
        // A third clip does not fit.
        pick(merge, b);
        // Still 2/2, and b is not in the sent list below.
        assertEquals("2/2", merge.countText.getText().toString());
        Intent next = done(merge);
        assertEquals(MergeVideoActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ExtendedMediaItem> sent = next.getParcelableArrayListExtra("ResultPickVideo");
        assertEquals(Arrays.asList(a.getPath(), c.getPath()), paths(sent));
    }

    @Test
    public void doneWithNothingPickedSaysSo() throws Exception {
        VideoPickActivity picker = openFor("Duet", 1);
        picker.findViewById(R.id.rl_done).performClick();
        assertEquals("No Video Selected", ShadowToast.getTextOfLatestToast());
        // Done with no pick shows a toast, keeps the picker open and starts nothing.
        assertFalse(picker.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Unpicking frees the place again.
        pick(picker, a);
        // Tapping a picked cell again unpicks it, so the count returns to 0/1.
        pick(picker, a);
        assertEquals("0/1", picker.countText.getText().toString());
        assertTrue(picker.selectedVideos.isEmpty());
    }

    @Test
    public void theEditorsImportGetsThePickBack() throws Exception {
        // As EditingMainActivity.openVideoPicker asks (request 1122).
        VideoPickActivity picker = open(new Intent(app, VideoPickActivity.class).putExtra("IsNeedCamera", true)
                .putExtra("MaxNumber", 1).putExtra("isNeedFolderList", true).putExtra("IsEditing", true));
        // With IsEditing and no action, Done sets a result for the caller instead of starting a
        // screen.
        pick(picker, b);
        picker.findViewById(R.id.rl_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<VideoFile> back = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("ResultPickVideo");
        assertEquals(1, back.size());
        assertEquals(b.getPath(), back.get(0).path);
        // The name is the file name without its extension.
        assertEquals("b", back.get(0).name);
        assertTrue(back.get(0).uriString.startsWith("content://media/external/video/media/"));
        // duration matches the probed length of b in milliseconds.
        assertEquals(Media.probe(b).durationMs(), back.get(0).duration);
    }

    @Test
    public void theCameraCellRecordsANewClipIntoTheGrid() throws Exception {
        // The device's camera app.
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Robolectric's package manager resolves nothing for the capture intent unless an activity
        // is registered. This ResolveInfo lets the picker find a camera app to launch.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);

        // As the editor's merge panel asks for up to two clips (PickVideoClickListener).
        VideoPickActivity picker = open(new Intent(app, VideoPickActivity.class).putExtra("IsNeedCamera", true)
                .putExtra("MaxNumber", 2).putExtra("isNeedFolderList", true).putExtra("IsEditing", true)
                .putExtra("IsEditingMerge", true).putExtra("IsEditingFromMerge", true));
        // Position 0 is the camera cell.
        cell(picker.findViewById(R.id.rv_video_pick), 0).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, asked.intent.getAction());
        // The picker gives the camera app an output Uri to record into.
        assertNotNull(asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera app records into the file it was given and answers OK; the grid then holds the new clip.
        File clip = new File(picker.adapter.cameraFilePath);
        Files.copy(a.toPath(), clip.toPath());
        shadowOf(picker).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // The new clip is scanned in asynchronously, so this pumps the looper for up to about 5 s
        // until it appears.
        for (int i = 0; i < 500 && !paths(picker.adapter.items).contains(clip.getPath()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(paths(picker.adapter.items).contains(clip.getPath()));
        // The new clip is picked, once, and stays picked once when All is chosen again.
        assertEquals(Arrays.asList(clip.getPath()), paths(picker.selectedVideos));
        picker.findViewById(R.id.ll_folder).performClick();
        // Row 0 of the folder list is All. Choosing it reloads the grid, which must not pick the
        // clip a second time.
        cell(picker.popupHelper.recyclerView, 0).performClick();
        assertEquals(Arrays.asList(clip.getPath()), paths(picker.selectedVideos));
        assertEquals("1/2", picker.countText.getText().toString());
    }

    /** The folder list's frame keeps to its cap also where the parent leaves the height open, as a scrolling one does. */
    @Test
    public void folderListFrameKeepsToItsCapUnderAnOpenHeight() {
        MaxHeightLayout frame = new MaxHeightLayout(app, null);
        View tall = new View(app);
        tall.setMinimumHeight(10_000);
        frame.addView(tall);
        // An UNSPECIFIED height is what a scrolling parent passes. Without the cap, the 10,000 px
        // child would set the frame's height.
        frame.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals((int) frame.maxHeightPx, frame.getMeasuredHeight());
    }
}
