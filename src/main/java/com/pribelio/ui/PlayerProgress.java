package com.pribelio.ui;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PKMediaFormat;
import com.kaltura.playkit.PKMediaSource;
import com.kaltura.tvplayer.KalturaBasicPlayer;
import com.kaltura.tvplayer.KalturaPlayer;
import com.kaltura.tvplayer.PlayerInitOptions;

import java.util.Collections;

import app.security.MediaFiles;

/**
 * The seek bar and played time under the preview player of the merge, speed, share and text
 * screens: run() moves them along while the player plays (reposting itself every delay ms), and as
 * the bar's listener it seeks where the user drags the bar. create and load set up the player.
 */
public class PlayerProgress implements Runnable, SeekBar.OnSeekBarChangeListener {

    /**
     * The screen's player, read each time: it is made after the bar.
     */
    public interface Source {
        KalturaPlayer player();
    }

    private final Source source;
    private final Handler handler;
    private final SeekBar seekBar;
    private final TextView timeText;
    private final long delay;

    public PlayerProgress(Source source, Handler handler, SeekBar seekBar, TextView timeText, long delay) {
        this.source = source;
        this.handler = handler;
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.delay = delay;
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * A player whose view fills the frame.
     */
    public static KalturaPlayer create(Activity activity, FrameLayout frame) {
        KalturaPlayer player = KalturaBasicPlayer.create(activity, new PlayerInitOptions());
        player.setPlayerView(-1, -1);
        frame.addView(player.getPlayerView());
        return player;
    }

    /**
     * Hands the mp4 at path to the player, from the start.
     */
    public static void load(KalturaPlayer player, String path) {
        PKMediaSource source = new PKMediaSource().setId(path).setUrl(path).setMediaFormat(PKMediaFormat.mp4);
        PKMediaEntry entry = new PKMediaEntry().setId(path).setMediaType(PKMediaEntry.MediaEntryType.Vod)
                .setSources(Collections.singletonList(source));
        player.setMedia(entry, 0L);
    }

    @Override
    public void run() {
        KalturaPlayer player = source.player();
        if (player != null) {
            long position = player.getCurrentPosition();
            seekBar.setProgress((int) position);
            timeText.setText(MediaFiles.formatTime(position));
            if (player.isPlaying()) {
                handler.postDelayed(this, delay);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        KalturaPlayer player = source.player();
        if (fromUser && player != null) {
            player.seekTo(progress);
            timeText.setText(MediaFiles.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
