/*
 * Drives the editor's Text tool under Robolectric with native graphics, on a generated 3 s 320x240
 * clip set up as the editor's video. The tests reach the text editor and the sticker picker
 * through pick(), which runs each screen for a result and hands that result back to the tool. They
 * then drag stickers with synthetic touches and start the export. The export is checked by
 * decoding one frame with ffmpeg before and after, and comparing pixels at each overlay's centre
 * and at a corner. Other tests cover Save and Discard, the checks made before export, a sticker
 * folder that cannot be written and a clip too short to edit.
 */
package com.pribelio.ui.ralterex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.ralterex.stickereditor.StickerFragmentActivity;
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.function.Consumer;

import app.editor.overlay.StickerOverlay;
import app.gallery.query.ImageQuery;
import host.Media;

import static com.pribelio.ui.Screens.await;
import static com.pribelio.ui.Screens.editorVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the editor's Text tool, its text editor and sticker picker, the export, Save and Discard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AddRalteRexActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The content Uri registered by open(), compared with the editor's fields after Discard.
     */
    private Uri video;
    private File input;

    @Before
    public void setUp() {
        input = Media.video(tmp.getRoot(), "text-tool.mp4", 3, 320, 240, true);
        // Drops any ImageQuery an earlier test left in the static field, so the gallery list is
        // built again and can find this test's picture.
        ImageQuery.instance = null;
    }

    /** The Text tool as the editor opens it on its video (cacheName/currentPath, startTime = its length). */
    private AddRalteRexActivity open(File file) throws InterruptedException {
        video = editorVideo(file);
        AddRalteRexActivity activity = Robolectric.buildActivity(AddRalteRexActivity.class).setup().get();
        // A clip that is too short makes the tool finish instead of playing. Either outcome ends
        // the wait, and each test then checks which one happened.
        await(() -> activity.isFinishing() || (activity.player != null && activity.player.isPlaying()));
        return activity;
    }

    private static void touch(View view, float[][] points) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is a press, the last a release and any in between are moves, so at
            // least two points are needed. With exactly two points the gesture is a tap at one
            // spot. All events share one down time and are 20 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, points[i][0], points[i][1], 0));
        }
        // Runs whatever the touch handling posted before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps swatch i of a colour slider (the stand-in's swatches: 2 red, 7 blue). */
    private static void swatch(View slider, int i) {
        // The slider is split into 12 equal columns and the tap lands in the centre of column i.
        // For i = 2 on a 1200-pixel slider, x = 2.5 × 1200 / 12 = 250.
        float x = (i + 0.5f) * slider.getWidth() / 12f;
        touch(slider, new float[][] {{x, slider.getHeight() / 2f}, {x, slider.getHeight() / 2f}});
    }

    /** Starts the screen the tool asked for, lets run() act on it, and hands its result back to the tool. */
    private static void pick(AddRalteRexActivity tool, Class<? extends Activity> type, Consumer<Activity> run) {
        // Takes the oldest activity started for a result, so each pick() call must follow its
        // click in the same order.
        Intent request = shadowOf(tool).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        run.accept(screen);
        // The screen must have finished with RESULT_OK. Its result intent is then delivered to the
        // tool as if the user had returned from it.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(tool).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // Lets the tool act on the result, for example by adding the sticker, before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(RecyclerView list, int viewId) {
        // Measuring and laying out the list at its current size makes it bind its rows. Without
        // this, the holder at position 0 can be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Only the first row is used. A viewId of 0 clicks the whole row rather than one of its
        // children.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    private void export(AddRalteRexActivity tool) throws InterruptedException {
        tool.findViewById(R.id.viewCard).performClick();
        // The wait ends when the output file is set or the ffmpeg task has finished. A failed
        // export therefore also stops the wait, and the test then fails on the assertion below.
        await(() -> tool.outputFile != null || tool.ffmpegTask != null && tool.ffmpegTask.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue("export written", tool.outputFile != null && tool.outputFile.isFile());
    }

    @Test
    public void textAndStickersFromBothPagesAreBurntInAndSaveMakesTheExportTheEditorsVideo() throws Exception {
        AddRalteRexActivity tool = open(input);

        // a text: typed, red on a blue background, in the first font
        tool.binding.cardView.performClick();
        pick(tool, TextEditorActivity.class, screen -> {
            TextEditorActivity editor = (TextEditorActivity) screen;
            editor.editText.setText("Hi");
            swatch(editor.findViewById(R.id.color_slider), 2);
            editor.bgSwitch.setChecked(true);
            swatch(editor.findViewById(R.id.color_slider_background), 7);
            editor.fontLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            clickRow(editor.fontRecyclerView, 0);
            editor.doneCard.performClick();
            Intent result = shadowOf(editor).getResultIntent();
            // The result must carry the text, both colours, the font path and a rendered bitmap.
            // That bitmap needs more than 20 red pixels and more than 200 blue ones, because the
            // background covers more area than the letters.
            assertEquals("Hi", result.getStringExtra("type"));
            assertEquals(Color.RED, result.getIntExtra("txtcolor", 0));
            assertEquals(Color.BLUE, result.getIntExtra("bgcolor", 0));
            assertEquals("fonts/font1.TTF", result.getStringExtra("txtstyle"));
            Bitmap text = BitmapFactory.decodeFile(result.getStringExtra("bitmapFilePath"));
            assertTrue("text in red", count(text, Color.RED) > 20);
            assertTrue("on blue", count(text, Color.BLUE) > 200);
        });
        // a sticker from the sticker page (it opens first), then a picture from the gallery page
        tool.findViewById(R.id.btnRexSticker).performClick();
        pick(tool, StickerFragmentActivity.class, screen ->
                clickRow(screen.findViewById(R.id.recyclerViewStickers), R.id.ivStickersItem));
        // Written and registered before the picker opens, so its gallery page can list the
        // picture.
        File photo = picture(tmp.newFile("photo.png"));
        tool.findViewById(R.id.btnRexSticker).performClick();
        pick(tool, StickerFragmentActivity.class, screen -> {
            ((TabLayout) screen.findViewById(R.id.stickerTabs)).getTabAt(0).select();
            try {
                // The gallery list fills in after the tab is selected. The wait ends once it holds
                // exactly one entry, this test's picture.
                await(() -> {
                    RecyclerView list = screen.findViewById(R.id.RecyclerViewFolder);
                    return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
                });
            } catch (InterruptedException e) {
                // The Consumer cannot throw checked exceptions, so the wait's InterruptedException
                // is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            clickRow(screen.findViewById(R.id.RecyclerViewFolder), R.id.picture);
        });
        // The stickers are the text, the emoji and the picture, added in that order, so index 2
        // holds the picture's path.
        assertEquals(3, tool.stickerView.getStickers().size());
        assertEquals(photo.getAbsolutePath(), tool.preinputStickersPaths.get(2));

        // each sticker is added in the middle: the picture goes left, the sticker right
        View view = tool.stickerView;
        // d is a third of the view's width. Each drag moves from the centre by d/2, then by d, and
        // releases where it stopped. On a 360-pixel-wide view, cx = 180 and d = 120, so one
        // sticker ends near x = 60 and the other near x = 300.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f, d = view.getWidth() / 3f;
        touch(view, new float[][] {{cx, cy}, {cx - d / 2, cy}, {cx - d, cy}, {cx - d, cy}});
        touch(view, new float[][] {{cx, cy}, {cx + d / 2, cy}, {cx + d, cy}, {cx + d, cy}});

        export(tool);
        Media.Probe out = Media.probe(tool.outputFile);
        assertEquals(320, out.width);
        assertEquals(240, out.height);
        assertEquals(3, out.duration, 0.3);
        // Both frames are taken at 1.5 s, so input and output line up pixel for pixel.
        int[] before = frame(input), after = frame(tool.outputFile);
        assertEquals(3, tool.overlayStickers.size());
        for (StickerOverlay place : tool.overlayStickers) {
            int x = place.x + (int) place.width / 2, y = place.y + (int) place.height / 2;
            // Each overlay's centre must differ from the input by more than 90, out of a possible
            // summed channel difference of 765.
            assertTrue("sticker at " + x + "," + y, diff(before, after, x, y) > 90);
        }
        int[] sticker = pixel(after, tool.overlayStickers.get(1).x + (int) tool.overlayStickers.get(1).width / 2,
                tool.overlayStickers.get(1).y + (int) tool.overlayStickers.get(1).height / 2);
        // The emoji's centre must lie within 60 of a fixed RGB target, summed over the three
        // channels.
        assertTrue("the emoji's pink " + Arrays.toString(sticker), Math.abs(sticker[0] - 0xE9) + Math.abs(sticker[1] - 0x1E) + Math.abs(sticker[2] - 0x63) < 60);
        // With these placements the pixel at (4, 4) lies outside all three overlays, so it must
        // stay within 40 of the input.
        assertTrue("the rest unchanged", diff(before, after, 4, 4) < 40);

        // Save makes the export the editor's video: it sets loadedFlag and points both path fields
        // at the output file.
        tool.saveButton.performClick();
        assertTrue(tool.isFinishing());
        assertTrue(MyApplication.loadedFlag);
        assertEquals(tool.outputFile.getAbsolutePath(), MyApplication.cacheName);
        assertEquals(tool.outputFile.getAbsolutePath(), MyApplication.currentPath);
    }

    @Test
    public void discardDeletesTheExportAndKeepsTheEditorsVideo() throws Exception {
        AddRalteRexActivity tool = open(input);
        tool.findViewById(R.id.btnRexSticker).performClick();
        pick(tool, StickerFragmentActivity.class, screen ->
                clickRow(screen.findViewById(R.id.recyclerViewStickers), R.id.ivStickersItem));
        export(tool);

        // btnSelectAnother acts as Discard: the tool finishes, the export file is deleted and the
        // editor's fields keep the original Uri.
        tool.findViewById(R.id.btnSelectAnother).performClick();
        assertTrue(tool.isFinishing());
        assertFalse(tool.outputFile.exists());
        assertFalse(MyApplication.loadedFlag);
        assertEquals(video.toString(), MyApplication.cacheName);
    }

    @Test
    public void exportNeedsAStickerAndTheEditorNeedsText() throws Exception {
        AddRalteRexActivity tool = open(input);
        // With no sticker added, the export must stop with a toast before any ffmpeg task is
        // created.
        tool.findViewById(R.id.viewCard).performClick();
        assertEquals(tool.getString(R.string.at_least_one_stickers), ShadowToast.getTextOfLatestToast());
        assertNull(tool.ffmpegTask);

        tool.binding.cardView.performClick();
        Intent request = shadowOf(tool).getNextStartedActivityForResult().intent;
        TextEditorActivity editor = Robolectric.buildActivity(TextEditorActivity.class, request).setup().get();
        // Pressing Done with empty text must show an error and keep the editor open.
        editor.doneCard.performClick();
        assertEquals(editor.getString(R.string.empty_text_of_stickers_error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aStickerThatCannotBeWrittenStopsTheExportWithItsError() throws Exception {
        AddRalteRexActivity tool = open(input);
        tool.findViewById(R.id.btnRexSticker).performClick();
        pick(tool, StickerFragmentActivity.class, screen ->
                clickRow(screen.findViewById(R.id.recyclerViewStickers), R.id.ivStickersItem));
        // storage where the sticker folder should be holds a file of that name
        File stickers = new File(tool.getExternalFilesDir(null), "Stickers");
        // Relies on the folder existing after the pick, since listFiles() returns null otherwise.
        // The folder is emptied and deleted, and a plain file takes its name, so any write into it
        // fails.
        for (File f : stickers.listFiles()) {
            assertTrue(f.delete());
        }
        assertTrue(stickers.delete() && stickers.createNewFile());

        tool.findViewById(R.id.viewCard).performClick();
        // The wait is on the export job rather than on the ffmpeg task, because the failure comes
        // before ffmpeg would start and ffmpegTask stays null.
        await(() -> tool.exportJob.isCompleted());
        assertEquals(tool.getString(R.string.overlay_export_failed), ShadowToast.getTextOfLatestToast());
        assertNull(tool.ffmpegTask);
    }

    @Test
    public void aVideoOfOneSecondIsTooShort() throws Exception {
        // A 1 s clip, created with the last flag false, should make the tool finish at once with
        // the too-short toast.
        File shortClip = Media.video(tmp.getRoot(), "text-tool-short.mp4", 1, 320, 240, false);
        AddRalteRexActivity tool = open(shortClip);
        assertTrue(tool.isFinishing());
        assertEquals(tool.getString(R.string.too_short_video_string), ShadowToast.getTextOfLatestToast());
    }

    // ---- pictures and frames

    /** An orange picture in the device's gallery. */
    private static File picture(File file) throws IOException {
        // A 120x80 bitmap filled with one opaque colour is written as a lossless PNG. It is then
        // registered through Media.register, so the gallery page can list it.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF9800);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.register(file);
        return file;
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                // A pixel counts when its summed channel distance to the colour is under 60 and
                // its alpha is above 200. For example, (250, 10, 10) against pure red gives 5 + 10
                // + 10 = 25, so it counts.
                n += Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 60 && Color.alpha(p) > 200 ? 1 : 0;
            }
        }
        return n;
    }

    /** The frame at 1.5 s of a 320x240 video as RGB bytes. */
    private static int[] frame(File file) throws Exception {
        // ffmpeg seeks to 1.5 s, decodes one frame and writes it to stdout as packed RGB. For this
        // clip that is 320 × 240 × 3 = 230400 bytes, and the process must exit with 0.
        Process p = new ProcessBuilder(Media.ffmpeg(), "-v", "error", "-ss", "1.5", "-i", file.getPath(), "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] bytes;
        try (InputStream in = p.getInputStream()) {
            bytes = in.readAllBytes();
        }
        assertEquals(0, p.waitFor());
        int[] rgb = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns Java's signed bytes into values from 0 to 255.
            rgb[i] = bytes[i] & 0xFF;
        }
        return rgb;
    }

    private static int[] pixel(int[] frame, int x, int y) {
        // Pixels are stored row by row, three bytes each, with a fixed width of 320, so this
        // helper only fits 320-wide frames. For example, (4, 4) starts at (4 × 320 + 4) × 3 =
        // 3852.
        int i = (y * 320 + x) * 3;
        return new int[] {frame[i], frame[i + 1], frame[i + 2]};
    }

    private static int diff(int[] a, int[] b, int x, int y) {
        int[] p = pixel(a, x, y), q = pixel(b, x, y);
        // Sum of the absolute differences of the three channels, from 0 to 765.
        return Math.abs(p[0] - q[0]) + Math.abs(p[1] - q[1]) + Math.abs(p[2] - q[2]);
    }
}
