package com.kaltura.tvplayer;

import android.app.Activity;
import android.widget.FrameLayout;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PKMediaFormat;
import com.kaltura.playkit.PKMediaSource;
import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.PlayerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The player as the editor creates it (createPlayer, createFirstMediaEntry) plays a local mp4 and sends the events
 * the screens' listeners are added for.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorPlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();

    private KalturaPlayer create(Activity activity, String path) {
        KalturaPlayer player = KalturaBasicPlayer.create(activity, new PlayerInitOptions());
        player.setPlayerView(-1, -1);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(player.getPlayerView());
        PKEvent.Listener log = event -> events.add(event instanceof PlayerEvent.StateChanged
                ? ((PlayerEvent.StateChanged) event).newState.name()
                : event instanceof PlayerEvent.Seeking ? "SEEKING " + ((PlayerEvent.Seeking) event).targetPosition
                : event.eventType().toString());
        for (PlayerEvent.Type type : new PlayerEvent.Type[]{PlayerEvent.Type.PAUSE, PlayerEvent.Type.ENDED, PlayerEvent.Type.PLAY}) {
            player.addListener(activity, type, log);
        }
        player.addListener(activity, PlayerEvent.Error.class, log);
        player.addListener(activity, PlayerEvent.Seeking.class, log);
        player.addListener(activity, PlayerEvent.StateChanged.class, log);
        PKMediaEntry entry = new PKMediaEntry();
        entry.setId("id");
        entry.setMediaType(PKMediaEntry.MediaEntryType.Unknown);
        PKMediaSource source = new PKMediaSource();
        source.setId(path);
        source.setUrl(path);
        source.setMediaFormat(PKMediaFormat.mp4);
        entry.setSources(new ArrayList<>(Collections.singletonList(source)));
        player.setMedia(entry, 0L);
        return player;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsALocalMp4AndSendsItsEvents() {
        File video = Media.video(tmp.getRoot(), "clip.mp4", 2, 160, 120, true);
        Media.register(video);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KalturaPlayer player = create(activity, video.getAbsolutePath());
        idle(100);

        assertEquals(List.of("LOADING", "READY", "PLAY"), events);
        assertTrue(player.isPlaying());
        assertEquals(2000, player.getDuration(), 100);
        idle(500);
        player.pause();
        assertFalse(player.isPlaying());
        assertEquals(500, player.getCurrentPosition(), 150);
        player.seekTo(1500);
        player.play();
        idle(1000);
        assertEquals(List.of("LOADING", "READY", "PLAY", "PAUSE", "SEEKING 1500", "PLAY", "ENDED"), events);
    }

    @Test
    public void anUnreadableFileSendsAnErrorAndIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KalturaPlayer player = create(activity, new File(tmp.getRoot(), "missing.mp4").getAbsolutePath());
        idle(100);

        assertEquals(List.of("LOADING", "ERROR", "IDLE"), events);
        assertFalse(player.isPlaying());
    }
}
