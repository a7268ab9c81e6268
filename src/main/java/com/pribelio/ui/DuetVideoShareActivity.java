/*
 * Reuses VideoShareActivity's player screen for the end of a duet by overriding its two hooks with
 * the duet listeners. playbackEnded is set when playback ends and cleared on each refresh, before
 * the base refresh runs. pauseVideo and playVideo change only the play button.
 */
package com.pribelio.ui;


import com.kaltura.playkit.PlayerEvent;

import app.ui.listeners.DuetPlayPauseClickListener;
import app.ui.listeners.DuetShareClickListener;
import app.ui.listeners.DuetVideoSharePauseListener;
import app.ui.listeners.DuetVideoShareRefreshListener;
import app.ui.listeners.DuetVideoShareResetListener;
import app.ui.listeners.DuetVideoShareSeekListener;
import app.ui.listeners.DuetVideoShareStateListener;
import app.ui.listeners.VideoPrepareErrorListener;

/**
 * The share screen at the end of a duet: plays the duet video named in Intent.EXTRA_TEXT and
 * shares it, with the duet screen's own listeners.
 */
public class DuetVideoShareActivity extends VideoShareActivity {

    public static final String TAG = "DuetVideoShareActivity";

    /**
     * Set when playback has ended: the play button then plays from the start.
     */
    public boolean playbackEnded;

    @Override
    protected void setPlayClickListeners() {
        playButton.setOnClickListener(new DuetPlayPauseClickListener(this));
        playerRoot.setOnClickListener(new DuetShareClickListener(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void addPlayerListeners() {
        player.addListener(this, PlayerEvent.Type.PAUSE, new DuetVideoSharePauseListener(this));
        player.addListener(this, PlayerEvent.Type.ENDED, new DuetVideoShareResetListener(this));
        // A second ENDED listener is added beside the reset listener only to set the flag.
        player.addListener(this, PlayerEvent.Type.ENDED, event -> playbackEnded = true);
        player.addListener(this, PlayerEvent.Type.PLAY, new DuetVideoShareRefreshListener(this));
        player.addListener(this, PlayerEvent.Error.class, VideoPrepareErrorListener.instance);
        player.addListener(this, PlayerEvent.Seeking.class, DuetVideoShareSeekListener.INSTANCE);
        player.addListener(this, PlayerEvent.StateChanged.class, new DuetVideoShareStateListener(this));
    }

    @Override
    public void refresh() {
        // The flag is cleared before the base refresh runs.
        playbackEnded = false;
        super.refresh();
    }

    /**
     * Only the button changes here; the player itself is paused elsewhere.
     */
    public void pauseVideo() {
        showPlayButton();
    }

    public void playVideo() {
        hidePlayButton();
    }
}
