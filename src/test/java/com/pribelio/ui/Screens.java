package com.pribelio.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pribelio.app.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.media.model.ExtendedMediaItem;
import host.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the screens' tests share: a video handed on as the picker does, and waiting for a screen's work. */
public final class Screens {
    private Screens() {
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until done, for two minutes at the most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for the ffmpeg task behind the progress overlay. */
    public static void awaitGone(View progress) throws InterruptedException {
        await(() -> progress.getVisibility() == View.GONE);
        idle();
    }

    /** The editor's video as the picker hands it on API 30+: its content Uri, title and length. */
    public static Uri editorVideo(File video) {
        Uri uri = Media.register(video);
        MyApplication.cacheName = uri.toString();
        MyApplication.currentPath = uri.toString();
        MyApplication.selectedPath = video.getName().replace(".mp4", "");
        MyApplication.startTime = Media.probe(video).durationMs();
        MyApplication.loadedFlag = false;
        return uri;
    }

    /** A registered video as the picker's media loader lists it. */
    public static ExtendedMediaItem pick(File video) {
        return item(video, Media.register(video));
    }

    private static ExtendedMediaItem item(File video, Uri uri) {
        ExtendedMediaItem item = new ExtendedMediaItem();
        item.path = video.getAbsolutePath();
        item.title = video.getName().replace(".mp4", "");
        item.displayName = uri.toString();
        item.duration = Media.probe(video).durationMs();
        item.position = item.duration;
        return item;
    }

    /** The editor as the picker opens it for "EditingVideo" (PickButtonClickListener, EditingPreparedListener). */
    public static EditingMainActivity openEditor(File video) {
        ArrayList<ExtendedMediaItem> picked = new ArrayList<>(Arrays.asList(item(video, editorVideo(video))));
        Intent intent = new Intent().putParcelableArrayListExtra("ResultPickVideo", picked);
        EditingMainActivity editor = Robolectric.buildActivity(EditingMainActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /** The grey 16x12 frame of a video at the given time, after the filter when there is one. */
    public static byte[] frame(File video, double at, String filter) throws Exception {
        String vf = (filter == null ? "" : filter + ",") + "scale=16:12,format=gray";
        Process p = new ProcessBuilder(Media.ffmpeg(), "-v", "error", "-ss", String.valueOf(at), "-i", video.getPath(),
                "-frames:v", "1", "-vf", vf, "-f", "rawvideo", "-").start();
        byte[] bytes;
        try (InputStream in = p.getInputStream()) {
            bytes = in.readAllBytes();
        }
        assertEquals(0, p.waitFor());
        return bytes;
    }

    public static double difference(byte[] a, byte[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return sum / a.length;
    }
}
