package com.join.videoeditor.edit.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.videocroper.CropperTrimmerView.view.RangeSeekBarViewCropper;

import app.trimmer.video.core.interfaces.OnTrimVideoListener;
import app.trimmer.video.core.interfaces.OnVideoListener;
import d.m.o.trim.listeners.RangeSeekListener;

import java.util.Locale;

/**
 * Video preview with a frame timeline and a two-thumb range bar. The screen sets mSrc and loads
 * it into the VideoView (R.id.videoLoader) and the timeline (R.id.timeLineViewer); once the
 * player is prepared the range covers the whole video (at most maxDuration seconds). trim() asks the
 * listener to cut the chosen range.
 */
public class VideoTrimmer extends FrameLayout implements RangeSeekListener {

    public OnVideoListener onVideoListener;
    public OnTrimVideoListener onTrimVideoListener;
    public Uri mSrc;
    /** Largest output the screen expects, in bytes. */
    public long maxFileSize;
    /** Longest range offered when the video opens, in seconds; 0 for the whole video. */
    public int maxDuration;

    protected final VideoView videoView;
    protected final View playView;
    protected final RangeSeekBarViewCropper rangeBar;
    private final TextView startText;
    private final TextView endText;
    private final TextView lengthText;

    protected int durationMs;
    protected int startMs;
    protected int endMs;

    /** Stops playback at the end of the range and reports the position inside it. */
    private final Runnable positionWatcher = new Runnable() {
        @Override
        public void run() {
            if (!videoView.isPlaying()) {
                return;
            }
            int position = videoView.getCurrentPosition();
            if (position >= endMs) {
                pause();
                return;
            }
            if (onTrimVideoListener != null && endMs > startMs) {
                onTrimVideoListener.onProgress((position - startMs) / (float) (endMs - startMs));
            }
            postDelayed(this, 100);
        }
    };

    public VideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_trimmer, this, true);
        videoView = findViewById(R.id.videoLoader);
        playView = findViewById(R.id.trimmerPlay);
        rangeBar = findViewById(R.id.trimmerRangeBar);
        startText = findViewById(R.id.txtTrimStart);
        endText = findViewById(R.id.txtTrimEnd);
        lengthText = findViewById(R.id.txtTrimLength);
        rangeBar.listeners.add(this);
        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setOnCompletionListener(mp -> pause());
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (onVideoListener != null) {
                onVideoListener.onStatusChanged("Can't play this video (" + what + ", " + extra + ")");
                onVideoListener.onLoaded(false);
            }
            return true;
        });
        playView.setOnClickListener(v -> togglePlay());
        findViewById(R.id.trimmerVideoContainer).setOnClickListener(v -> togglePlay());
    }

    private void onPrepared(MediaPlayer mp) {
        durationMs = mp.getDuration();
        startMs = 0;
        endMs = durationMs;
        if (maxDuration > 0 && durationMs > maxDuration * 1000) {
            endMs = maxDuration * 1000;
            rangeBar.setThumbValue(1, endMs * 100f / durationMs);
        }
        // pushThumb keeps the thumbs at most this far apart, in px: the longest range offered.
        rangeBar.setMaxWidth(endMs < durationMs ? rangeBar.usableWidth * endMs / durationMs : Float.MAX_VALUE);
        videoView.seekTo(startMs);
        showRange();
        if (onVideoListener != null) {
            onVideoListener.onLoaded(true);
        }
    }

    /**
     * The trim action: asks the listener to cut the chosen range.
     */
    public void trim() {
        pause();
        if (onTrimVideoListener != null) {
            onTrimVideoListener.startTrim(toFfmpegTime(startMs), toFfmpegTime(endMs));
        }
    }

    protected static String toFfmpegTime(int ms) {
        return String.format(Locale.US, "%d.%03d", ms / 1000, ms % 1000);
    }

    private static String toLabel(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void showRange() {
        startText.setText(toLabel(startMs));
        endText.setText(toLabel(endMs));
        lengthText.setText(toLabel(endMs - startMs));
    }

    protected void togglePlay() {
        if (videoView.isPlaying()) {
            pause();
            return;
        }
        int position = videoView.getCurrentPosition();
        if (position < startMs || position >= endMs) {
            videoView.seekTo(startMs);
        }
        playView.setVisibility(View.GONE);
        videoView.start();
        post(positionWatcher);
    }

    protected void pause() {
        removeCallbacks(positionWatcher);
        videoView.pause();
        playView.setVisibility(View.VISIBLE);
    }

    /**
     * A thumb moved: value is its place in percent of the video.
     */
    @Override
    public void onRangeStart(RangeSeekBarViewCropper bar, int index, float value) {
        int position = (int) (durationMs * value / 100f);
        if (index == 0) {
            startMs = Math.max(0, position);
            videoView.seekTo(startMs);
        } else {
            endMs = Math.min(durationMs, position);
        }
        showRange();
    }

    @Override
    public void onRangeChanged(RangeSeekBarViewCropper bar, int index, float value) {
        pause();
    }

    @Override
    public void onRangeEnd(RangeSeekBarViewCropper bar, int index, float value) {
    }

    @Override
    public void onRangeMove(RangeSeekBarViewCropper bar, int index, float value) {
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(positionWatcher);
        super.onDetachedFromWindow();
    }
}
