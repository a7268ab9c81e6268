// Stand-in for the Kaltura player (com.kaltura.tvplayer), which no registry serves: a player that hands
// playback on to android.media.MediaPlayer and sends the Kaltura events (PlayerEvent) to its listeners.
package com.kaltura.tvplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kaltura.playkit.PKError;
import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PKMediaSource;
import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.PlayerState;

import java.util.ArrayList;
import java.util.List;

/**
 * setMedia prepares the entry's first source: the state goes IDLE -> LOADING -> READY (or an Error
 * event and IDLE). play, pause, seekTo and the end of the media send PLAY/PLAYING, PAUSE, Seeking/
 * SEEKED and ENDED. Events are sent on the thread the player was created on (its Looper).
 */
public abstract class KalturaPlayer {

    private static final String TAG = "KalturaPlayer";

    private static final class Registration {
        final Object groupId;
        final Object type;
        final PKEvent.Listener listener;

        Registration(Object groupId, Object type, PKEvent.Listener listener) {
            this.groupId = groupId;
            this.type = type;
            this.listener = listener;
        }
    }

    private final Context context;
    private final PlayerInitOptions initOptions;
    private final List<Registration> listeners = new ArrayList<>();
    private final FrameLayout playerView;
    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private PKMediaEntry mediaEntry;
    private PlayerState state = PlayerState.IDLE;
    private boolean prepared;
    private long startPosition;
    private float volume = 1f;
    private float playbackRate = 1f;
    // the position asked for until MediaPlayer reports the seek done
    private long seekTarget = -1;

    protected KalturaPlayer(Context context, PlayerInitOptions initOptions) {
        this.context = context;
        this.initOptions = initOptions;
        playerView = new FrameLayout(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        playerView.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    // ---- listeners

    public void addListener(Object groupId, Enum type, PKEvent.Listener listener) {
        listeners.add(new Registration(groupId, type, listener));
    }

    public void addListener(Object groupId, Class<? extends PKEvent> type, PKEvent.Listener listener) {
        listeners.add(new Registration(groupId, type, listener));
    }

    @SuppressWarnings("unchecked")
    private void send(PlayerEvent event) {
        for (Registration r : new ArrayList<>(listeners)) {
            boolean matches = r.type instanceof Class ? ((Class<?>) r.type).isInstance(event) : r.type == event.eventType();
            if (matches) {
                r.listener.onEvent(event);
            }
        }
    }

    private void setState(PlayerState newState) {
        if (newState != state) {
            PlayerState old = state;
            state = newState;
            send(new PlayerEvent.StateChanged(newState, old));
        }
    }

    // ---- media

    /**
     * Plays entry's first source from startPosition (ms).
     */
    public void setMedia(PKMediaEntry entry, Long startPosition) {
        releasePlayer();
        this.mediaEntry = entry;
        this.startPosition = startPosition == null ? 0L : startPosition;
        setState(PlayerState.IDLE);
        List<PKMediaSource> sources = entry == null ? null : entry.getSources();
        String url = sources == null || sources.isEmpty() ? null : sources.get(0).getUrl();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setVolume(volume, volume);
        mp.setOnPreparedListener(p -> {
            if (p != mediaPlayer) {
                return;
            }
            prepared = true;
            if (this.startPosition > 0) {
                p.seekTo((int) this.startPosition);
            }
            send(new PlayerEvent(PlayerEvent.Type.DURATION_CHANGE));
            setState(PlayerState.READY);
            if (Boolean.TRUE.equals(initOptions.autoplay) && mediaPlayer == p && !p.isPlaying()) {
                play();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (p == mediaPlayer) {
                send(new PlayerEvent(PlayerEvent.Type.ENDED));
            }
        });
        mp.setOnSeekCompleteListener(p -> {
            if (p == mediaPlayer) {
                seekTarget = -1;
                send(new PlayerEvent(PlayerEvent.Type.SEEKED));
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == mediaPlayer) {
                fail("MediaPlayer error " + what + "/" + extra, null);
            }
            return true;
        });
        setState(PlayerState.LOADING);
        try {
            if (url == null) {
                throw new IllegalArgumentException("the media entry has no source");
            }
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null) {
                mp.setDataSource(url);
            } else {
                mp.setDataSource(context, uri);
            }
            if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            fail("cannot open " + url + ": " + e, e);
        }
    }

    private void fail(String message, Throwable e) {
        Log.e(TAG, message);
        prepared = false;
        send(new PlayerEvent.Error(new PKError(message, e)));
        setState(PlayerState.IDLE);
    }

    public PKMediaEntry getMediaEntry() {
        return mediaEntry;
    }

    // ---- playback

    public void play() {
        if (mediaPlayer == null || !prepared || mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        if (playbackRate != 1f) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackRate));
        }
        send(new PlayerEvent(PlayerEvent.Type.PLAY));
        send(new PlayerEvent(PlayerEvent.Type.PLAYING));
    }

    public void pause() {
        if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        send(new PlayerEvent(PlayerEvent.Type.PAUSE));
    }

    /**
     * From the start again.
     */
    public void replay() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        seekTo(0L);
        play();
    }

    public void seekTo(long position) {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        send(new PlayerEvent.Seeking(position));
        seekTarget = position;
        mediaPlayer.seekTo((int) position);
    }

    public void stop() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
            prepared = false;
            send(new PlayerEvent(PlayerEvent.Type.STOPPED));
        }
        setState(PlayerState.IDLE);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /**
     * ms; 0 until READY.
     */
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0L;
    }

    public long getCurrentPosition() {
        if (mediaPlayer == null || !prepared) {
            return 0L;
        }
        return seekTarget >= 0 ? seekTarget : mediaPlayer.getCurrentPosition();
    }

    /**
     * Playback speed, 1 = normal.
     */
    public void setPlaybackRate(float rate) {
        this.playbackRate = rate;
        // a speed set on a paused MediaPlayer would start it: play() sets it then
        if (isPlaying()) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(rate));
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    // ---- lifecycle and view

    public void onApplicationPaused() {
        pause();
    }

    public void onApplicationResumed() {
    }

    public void destroy() {
        releasePlayer();
        listeners.clear();
        state = PlayerState.IDLE;
    }

    private void releasePlayer() {
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        seekTarget = -1;
        if (mp != null) {
            mp.release();
        }
    }

    /**
     * Size of the player's view in its parent (ViewGroup.LayoutParams values).
     */
    public void setPlayerView(int width, int height) {
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        if (params == null) {
            playerView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            playerView.setLayoutParams(params);
        }
    }

    public View getPlayerView() {
        return playerView;
    }
}
