/*
 * Adds clip, merge and cancel buttons to the trimmer view and forwards their clicks to an
 * OnTrimVideoListener, while playback errors go to an OnVideoListener as a text message. Both
 * listeners are set after construction and each handler checks for null, so clicks before
 * setOnTrimVideoListener do nothing. Add clip and Merge pause the preview before calling out;
 * Cancel does not.
 */
package com.join.videoeditor.edit.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.videocroper.CropperTrimmerView.view.TimeLineViewCropper;

import app.trimmer.video.core.listener.OnTrimVideoListener;
import app.trimmer.video.core.listener.OnVideoListener;
import app.ui.executor.TaskExecutor;

/**
 * A VideoTrimmer for the trim + merge screen: "Add clip" cuts the chosen range into a new clip,
 * "Merge" joins the clips cut so far and "Cancel" leaves.
 */
public class VideoTrimmerMerge extends VideoTrimmer {

    private OnTrimVideoListener trimListener;
    private OnVideoListener videoListener;

    public VideoTrimmerMerge(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button row is inflated into the trimmerButtons container with attachToRoot true, and
        // the buttons below are looked up only after this, so this call has to come first.
        LayoutInflater.from(context).inflate(R.layout.view_trim_merge_buttons,
                (ViewGroup) findViewById(R.id.trimmerButtons), true);
        findViewById(R.id.btnAddClip).setOnClickListener(v -> {
            pause();
            if (trimListener != null) {
                // false goes as the first argument, then the range as ffmpeg time strings plus its
                // length in ms; for example, startMs 1500 and endMs 4000 give a duration of 2500.
                trimListener.trimVideo(false, toFfmpegTime(startMs), toFfmpegTime(endMs), endMs - startMs);
            }
        });
        findViewById(R.id.btnMergeClips).setOnClickListener(v -> {
            pause();
            if (trimListener != null) {
                trimListener.mergeVideos(true);
            }
        });
        findViewById(R.id.btnCancelMerge).setOnClickListener(v -> {
            if (trimListener != null) {
                trimListener.onCancel();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (videoListener != null) {
                videoListener.onStart("Can't play this video (" + what + ", " + extra + ")");
            }
            // Returning true marks the error as handled, so VideoView shows no dialog of its own.
            return true;
        });
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnVideoListener(OnVideoListener listener) {
        videoListener = listener;
    }

    public void setVideoURI(Uri uri) {
        // mSrc keeps the uri for the superclass, and the timeline below is given the same uri to
        // read frames from.
        mSrc = uri;
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        ((TimeLineViewCropper) findViewById(R.id.timeLineViewer)).setVideo(uri);
    }

    /**
     * Stops the preview and the timeline's frame reading.
     */
    public void onDestroy() {
        pause();
        videoView.stopPlayback();
        TaskExecutor.INSTANCE.cancel("", true);
    }
}
