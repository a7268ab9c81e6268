/*
 * Opens the editor on a 3 s clip through Screens and taps one of its panels, which asks for the
 * trimmer. The trimmer is then built from that request's intent and driven by choosing a row,
 * tapping the waveform or volume bar, and pressing trim. Its result is delivered back to the
 * editor, whose edit is awaited and probed. Other tests check that unsupported or unreadable files
 * are refused, and exercise SoundFile's wav reading and writing directly.
 */
package com.pribelio.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.audio.SoundFile;
import host.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio trimmer as the editor's background-music and music-mixer panels open it, and the readers under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp")
public class AudioTrimmerActivityTest {
    /**
     * The editor clip's length. The edited outputs are checked against it.
     */
    private static final double SECONDS = 3;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backgroundMusicIsTrimmedAndReplacesTheSound() throws Exception {
        for (String name : new String[] {"tone.wav", "tone.m4a"}) {
            // Two 2 s tones, one wav and one m4a, so both readers get used.
            Media.register(Media.audio(tmp.getRoot(), name, 2));
        }
        EditingMainActivity editor = openEditor();
        // Row 1 opens the background music panel. The mixer test uses row 0.
        panel(editor, 1);
        editor.binding.screenfunBackgroundMusic.btnAddBgMusic.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        AudioTrimmerActivity trimmer = Robolectric.buildActivity(AudioTrimmerActivity.class, request.intent).setup().get();
        assertEquals(2, trimmer.items.size());
        // The volume panel stays hidden for background music.
        assertEquals(View.GONE, trimmer.findViewById(R.id.volumePanel).getVisibility());

        // the wav reader, then the compressed-audio reader
        for (String title : new String[] {"tone.wav", "tone.m4a"}) {
            choose(trimmer, title);
            assertNotNull(trimmer.soundFile);
            assertTrue(trimmer.waveform.getNumFrames() > 30);
            // At least one frame value above zero, so the file was not read as silence.
            assertTrue(Arrays.stream(trimmer.soundFile.getFrameValues()).max().getAsInt() > 0);
        }
        // the selection: from a quarter to three quarters of the file
        touch(trimmer.waveform, 0.25f);
        touch(trimmer.waveform, 0.75f);
        trimmer.findViewById(R.id.trimButton).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        Intent result = shadowOf(trimmer).getResultIntent();
        assertTrue(result.hasExtra("audioStartTime") && result.hasExtra("audioEndTime"));
        // The background music result carries no volume.
        assertFalse(result.hasExtra("audiovolume"));
        // The trimmed file's path comes back through editor.app.selectedAudioPath, not through the
        // result intent.
        File trimmed = new File(editor.app.selectedAudioPath);
        assertTrue(trimmed.getName().endsWith(".m4a"));
        assertEquals(1.0, Media.probe(trimmed).duration, 0.1);

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        File out = awaitEdit(editor);
        // The edit's audio runs the clip's full 3 s even though the trimmed sound is 1 s.
        assertEquals(SECONDS, Media.probe(out).audioDuration, 0.3);
        editor.binding.screenfunBackgroundMusic.cvBgmusicdone.performClick();
        assertEquals(out.getAbsolutePath(), MyApplication.currentPath);
        // After done, currentPath points at the edit and audioPath is cleared.
        assertNull(editor.audioPath);
    }

    @Test
    public void musicMixerGetsTheChosenAudioAndVolume() throws Exception {
        Media.register(Media.audio(tmp.getRoot(), "song.mp3", 2));
        // the device's music volume is up (Robolectric starts it at 0): the mix keeps the video's sound
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        EditingMainActivity editor = openEditor();
        panel(editor, 0);
        editor.binding.screenfunMusicMixer.btnAddMusicMuxer.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The mixer asks for the trimmer with request code 4.
        assertEquals(4, request.requestCode);
        AudioTrimmerActivity trimmer = Robolectric.buildActivity(AudioTrimmerActivity.class, request.intent).setup().get();
        assertEquals(View.VISIBLE, trimmer.findViewById(R.id.volumePanel).getVisibility());
        choose(trimmer, "song.mp3");
        // A tap at the bar's right end sets the volume to 1.
        touch(trimmer.findViewById(R.id.volumeBar), 1f);
        trimmer.findViewById(R.id.trimButton).performClick();

        Intent result = shadowOf(trimmer).getResultIntent();
        assertEquals(1f, result.getFloatExtra("audiovolume", 0), 0.001);
        // No waveform selection is made, so the whole 2 s file is kept.
        assertEquals(2.0, Media.probe(new File(editor.app.selectedAudioPath)).duration, 0.1);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        File out = awaitEdit(editor);
        assertEquals(SECONDS, Media.probe(out).duration, 0.3);
        editor.binding.screenfunMusicMixer.musicMixerdone.performClick();
        assertEquals(out.getAbsolutePath(), MyApplication.currentPath);
        // the mix's flag is cleared, so the next edit's callbacks are not taken for a mix
        assertFalse(editor.isMusicMixProcessing);
    }

    @Test
    public void unreadableAudioSaysSo() throws Exception {
        Media.register(Media.audio(tmp.getRoot(), "good.wav", 1));
        File broken = tmp.newFile("broken.mp3");
        // Bytes that are not audio under an .mp3 name. listAsAudio puts this file and notes.txt
        // into the audio table.
        Files.write(broken.toPath(), "not a sound".getBytes());
        listAsAudio(broken);
        listAsAudio(tmp.newFile("notes.txt"));
        // Built without an intent, unlike the runs opened from the editor.
        AudioTrimmerActivity trimmer = Robolectric.buildActivity(AudioTrimmerActivity.class).setup().get();

        choose(trimmer, "notes.txt");
        // The text file is refused as unsupported. The broken mp3 fails on read and reports
        // read_error both as a toast and in infoText.
        assertEquals(trimmer.getString(R.string.audio_unsupported), ShadowToast.getTextOfLatestToast());
        choose(trimmer, "broken.mp3");
        assertNull(trimmer.soundFile);
        assertEquals(trimmer.getString(R.string.read_error), ShadowToast.getTextOfLatestToast());
        assertEquals(trimmer.getString(R.string.read_error), trimmer.infoText.getText().toString());
        trimmer.findViewById(R.id.trimButton).performClick();
        // Trim with nothing loaded leaves the trimmer open.
        assertFalse(trimmer.isFinishing());
    }

    @Test
    public void readersWriteTheChosenFrames() throws Exception {
        // the wav reader writes the frames' bytes (the compressed ones are cut by the jobs above)
        SoundFile file = SoundFile.open(Media.audio(tmp.getRoot(), "a.wav", 2).getPath(), null);
        int frames = file.getNumFrames();
        assertEquals(frames, file.getFrameValues().length);
        // Frame offsets grow through the file.
        assertTrue(file.getFrameOffset(frames / 2) > file.getFrameOffset(1));
        File out = new File(tmp.getRoot(), "cut.wav");
        // The 1 s result over a 2 s file shows the third argument counts frames. Starting at a
        // quarter, frames/2 frames cover half the file.
        file.WriteFile(out, frames / 4, frames / 2);
        assertEquals(1.0, Media.probe(out).duration, 0.1);
        // An empty .flac file opens as null.
        assertNull(SoundFile.open(tmp.newFile("a.flac").getPath(), null));
    }

    private EditingMainActivity openEditor() {
        // A 3 s, 320x240 clip, matching SECONDS.
        return Screens.openEditor(Media.video(tmp.getRoot(), "clip.mp4", SECONDS, 320, 240, true));
    }

    /** A row in the device's audio table for a file the host cannot measure. */
    private static void listAsAudio(File file) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.TITLE, file.getName());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    private static void panel(EditingMainActivity editor, int row) {
        // Expects the row already laid out. A null holder here throws.
        editor.binding.rvScreenVideoOption.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Taps the row of the file and waits until it is loaded or refused. */
    private static void choose(AudioTrimmerActivity trimmer, String fileName) throws InterruptedException {
        int row = -1;
        for (int i = 0; i < trimmer.items.size(); i++) {
            // Matching on "/" plus the name keeps a longer name that ends the same way from
            // matching. When several rows match, the last one wins.
            if (trimmer.items.get(i).path.endsWith("/" + fileName)) {
                row = i;
            }
        }
        RecyclerView list = trimmer.findViewById(R.id.audioList);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        long end = System.currentTimeMillis() + 30_000;
        // do-while idles at least once so the click's work is under way before isProcessing is
        // read. The loop is capped at 30 s, and then 200 ms more of looper time runs.
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (trimmer.isProcessing && System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** A tap at a fraction of the view's width. */
    private static void touch(View view, float fraction) {
        float x = view.getWidth() * fraction;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart, so the view sees a tap at the given
        // fraction across, halfway down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The editor's edit of the video with the chosen sound: a video with sound. */
    private static File awaitEdit(EditingMainActivity editor) throws InterruptedException {
        // Waits until the editor's progress overlay is gone, then probes the file it wrote.
        Screens.awaitGone(editor.binding.ffmpegCircularProgress.rlProgress);
        Media.Probe out = Media.probe(editor.outputFile);
        assertTrue(out.hasVideo);
        assertTrue(out.hasAudio);
        return editor.outputFile;
    }
}
