/*
 * Extends VideoView so that start and pause also notify one optional listener, letting the holder
 * begin or stop its own progress updates in step with playback.
 */
package com.pribelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback starts and pauses.
 */
public class MyVideoView extends VideoView {

    public interface OnPlayPauseListener {
        void startProgressUpdates();

        void stopProgressUpdates();
    }

    public OnPlayPauseListener playPauseListener;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayPauseListener(OnPlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    @Override
    public void start() {
        super.start();
        // The listener is called after super.start(), so playback has already begun; with no
        // listener set this acts as a plain VideoView.
        if (playPauseListener != null) {
            playPauseListener.startProgressUpdates();
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Called after the pause takes effect, mirroring start.
        if (playPauseListener != null) {
            playPauseListener.stopProgressUpdates();
        }
    }
}
