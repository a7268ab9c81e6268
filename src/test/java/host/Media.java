/*
 * Runs the ffmpeg and ffprobe binaries that the JavaCPP loader supplies: video and audio create
 * test files, probe parses ffprobe's report into a Probe, and run executes a command and returns
 * its output. register probes a file and writes its row to HostMediaStore. For anything other than
 * an image, it also stores the facts under three source keys, both in FACTS and in the player,
 * retriever and extractor shadows. facts is the lookup the media shadows call for each data
 * source: it re-probes files that changed and re-installs what it finds.
 */
package host;

import android.content.ContentValues;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;

import org.bytedeco.javacpp.Loader;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.media.MediaMetadataRetriever.*;

/**
 * The device's part under Robolectric: makes test media with ffmpeg, registers each file's real facts (measured with
 * ffprobe) with the media player and metadata shadows, and lists it in the MediaStore that {@link HostMediaStore} serves.
 */
public final class Media {
    /** Facts of a registered file, by every data source the app may hand to a player or retriever. */
    private static final Map<String, Probe> FACTS = new HashMap<>();

    private Media() {
    }

    public static String ffmpeg() {
        // Loader.load unpacks the bundled executable when needed and returns its path.
        return Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
    }

    public static String ffprobe() {
        return Loader.load(org.bytedeco.ffmpeg.ffprobe.class);
    }

    /** An h264 mp4 of a moving test picture, with a sine tone when withAudio. */
    public static File video(File dir, String name, double seconds, int width, int height, boolean withAudio) {
        File out = new File(dir, name);
        List<String> cmd = new ArrayList<>(Arrays.asList(ffmpeg(), "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=" + width + "x" + height + ":rate=25"));
        if (withAudio) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        // -shortest ends the output with the shorter input, which lines the tone up with the
        // picture.
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-shortest", out.getPath()));
        run(cmd);
        return out;
    }

    /** A tone; the extension picks the format (.wav .mp3 .m4a .aac .ogg). */
    public static File audio(File dir, String name, double seconds) {
        File out = new File(dir, name);
        run(Arrays.asList(ffmpeg(), "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=330:duration=" + seconds, "-ac", "2", out.getPath()));
        return out;
    }

    /** Registers the file as the device's media (a picture as an image) and returns its content Uri. */
    public static Uri register(File file) {
        Probe p = probe(file);
        HostMediaStore store = HostMediaStore.get();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // Only the last extension is dropped, so clip.final.mp4 becomes clip.final.
        row.put(MediaStore.MediaColumns.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.MIME_TYPE, p.mimeType);
        // lastModified is in milliseconds; the date columns take seconds, while DATE_TAKEN below
        // keeps milliseconds.
        row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DURATION, p.durationMs());
        row.put(MediaStore.MediaColumns.WIDTH, p.width);
        row.put(MediaStore.MediaColumns.HEIGHT, p.height);
        // The bucket id is the hash of the parent folder's path, so files in one folder share a
        // bucket.
        row.put(MediaStore.MediaColumns.BUCKET_ID, file.getParentFile().getAbsolutePath().hashCode());
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        // Images get only a row; they are not installed with the player, retriever or extractor
        // shadows.
        if (p.mimeType.startsWith("image/")) {
            row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, file.lastModified());
            return store.add("images", row);
        }
        Uri uri = store.add(p.hasVideo ? "video" : "audio", row);
        for (String source : new String[] {file.getAbsolutePath(), Uri.fromFile(file).toString(), uri.toString()}) {
            install(source, p);
        }
        return uri;
    }

    /**
     * The facts of a player's, retriever's or extractor's data source: a registered one, or any existing file (path or
     * file:// Uri), probed when first opened, as a device answers for every file it can read. Null for anything else.
     */
    static synchronized Probe facts(DataSource source) {
        if (source == null) {
            return null;
        }
        String key = ReflectionHelpers.getField(source, "dataSource");
        Probe known = FACTS.get(key);
        File file = new File(key.startsWith("file://") ? Uri.parse(key).getPath() : key);
        // A file is probed when it is unknown or its length differs from the last probe, as with a
        // file that is still being written. content: keys, missing files and empty files are not
        // probed.
        if ((known == null || known.length != file.length()) && !key.startsWith("content:") && file.isFile()
                && file.length() > 0) {
            try {
                known = probe(file);
            } catch (IllegalStateException notMedia) {
                return null;
            }
        }
        if (known != null) {
            install(key, known); // Robolectric clears the shadows' facts after each test
        }
        return known;
    }

    private static void install(String source, Probe p) {
        FACTS.put(source, p);
        DataSource ds = DataSource.toDataSource(source);
        ShadowMediaPlayer.addMediaInfo(ds, new ShadowMediaPlayer.MediaInfo(p.durationMs(), 0));
        ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_DURATION, String.valueOf(p.durationMs()));
        ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_MIMETYPE, p.mimeType);
        ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_HAS_AUDIO, p.hasAudio ? "yes" : null);
        // The extractor's track entry is removed first, so installing again does not add the same
        // tracks twice.
        Map<DataSource, ?> tracks = ReflectionHelpers.getStaticField(ShadowMediaExtractor.class, "tracksMap");
        tracks.remove(ds);
        if (p.hasVideo) {
            ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_HAS_VIDEO, "yes");
            ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_VIDEO_WIDTH, String.valueOf(p.width));
            ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_VIDEO_HEIGHT, String.valueOf(p.height));
            ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_VIDEO_ROTATION, "0");
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", p.width, p.height);
            // KEY_DURATION takes microseconds, so 2500 ms becomes 2,500,000.
            format.setLong(MediaFormat.KEY_DURATION, p.durationMs() * 1000L);
            ShadowMediaExtractor.addTrack(ds, format, new byte[0]);
        }
        if (p.hasAudio) {
            // The audio track is described as 44100 Hz stereo whatever the file holds; its
            // duration comes from the audio stream rather than the container.
            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
            format.setLong(MediaFormat.KEY_DURATION, (long) (p.audioDuration * 1e6));
            ShadowMediaExtractor.addTrack(ds, format, new byte[0]);
        }
    }

    /** ffprobe's facts about a file. */
    public static Probe probe(File file) {
        String out = run(Arrays.asList(ffprobe(), "-v", "error", "-show_entries",
                "format=duration,format_name:stream=codec_type,width,height,duration", "-of", "default=noprint_wrappers=0",
                file.getPath()));
        Probe p = new Probe();
        p.file = file;
        p.length = file.length();
        // ffprobe wraps each stream and the container in [STREAM] and [FORMAT] markers; splitting
        // on them leaves one block of key=value lines per section.
        for (String block : out.split("\\[/?STREAM\\]|\\[/?FORMAT\\]")) {
            Map<String, String> kv = new HashMap<>();
            Matcher m = Pattern.compile("(?m)^(\\w+)=(.*)$").matcher(block);
            while (m.find()) {
                kv.put(m.group(1), m.group(2).trim());
            }
            // Only the first video stream and the first audio stream are used; later streams have
            // no format_name, so they match no branch.
            if ("video".equals(kv.get("codec_type")) && !p.hasVideo) {
                p.hasVideo = true;
                p.width = Integer.parseInt(kv.get("width"));
                p.height = Integer.parseInt(kv.get("height"));
            } else if ("audio".equals(kv.get("codec_type")) && !p.hasAudio) {
                p.hasAudio = true;
                p.audioDuration = number(kv.get("duration"));
            } else if (kv.containsKey("format_name")) {
                p.duration = number(kv.get("duration"));
                p.format = kv.get("format_name");
            }
        }
        // A format name ending in _pipe marks an image, so png_pipe gives image/png. Otherwise any
        // video gives video/mp4, and audio takes the first listed format name, or mpeg when there
        // is none.
        p.mimeType = p.format != null && p.format.endsWith("_pipe") ? "image/" + p.format.replace("_pipe", "")
                : p.hasVideo ? "video/mp4" : "audio/" + (p.format == null ? "mpeg" : p.format.split(",")[0]);
        return p;
    }

    private static double number(String s) {
        // ffprobe prints N/A for an unknown value; that and a missing value count as 0.
        return s == null || s.equals("N/A") ? 0 : Double.parseDouble(s);
    }

    static String run(List<String> cmd) {
        try {
            // Error output is merged into standard output, so a failing command's message ends up
            // in the exception.
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // The output is read to its end before waitFor, so the process cannot stall on a full
            // pipe.
            String out = read(process.getInputStream());
            if (process.waitFor() != 0) {
                throw new IllegalStateException(String.join(" ", cmd) + "\n" + out);
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /** ffprobe's facts: durations in seconds, sizes in pixels. */
    public static final class Probe {
        public File file;
        public long length;
        public double duration;
        public double audioDuration;
        public int width;
        public int height;
        public boolean hasVideo;
        public boolean hasAudio;
        public String format;
        public String mimeType;

        public int durationMs() {
            // Seconds are rounded to whole milliseconds, so 2.0005 s gives 2001.
            return (int) Math.round(duration * 1000);
        }
    }
}
