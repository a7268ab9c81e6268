/*
 * Shows a strip of square video frames as a timeline. setVideo works out how many frames, each as
 * wide as the view is high, fill the width. In the layout editor it fills the list with a scaled
 * default app icon; otherwise it cancels pending work through TaskExecutor and queues a
 * ThumbnailTask. postTask wraps a bitmap list and this view in a ThumbnailsUpdater and posts it on
 * the UiThreadExecutor handler. onDraw paints the stored frames from left to right.
 */
package com.pribelio.ui.videocroper.CropperTrimmerView.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import app.ui.executor.TaskExecutor;
import app.ui.executor.UiThreadExecutor;
import d.m.o.trim.thumbnail.ThumbnailTask;
import d.m.o.trim.thumbnail.ThumbnailsUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class TimeLineViewCropper extends View {
    public static final int DEFAULT_VALUE = 0;
    public static final int INIT_MARKER = DEFAULT_VALUE;

    public Uri videoUri;

    public final ArrayList<Bitmap> frames = new ArrayList<>();

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        int height = this.getHeight();
        int x = 0;

        // A null frame is skipped but its slot is kept, because x advances by one height for every
        // entry.
        for (Bitmap frame : this.frames) {
            if (frame != null) {
                canvas.drawBitmap(frame, (float)x, (float)0, null);
            }

            x += height;
        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the frames for the new size with the stored URI; a null URI does nothing
        // there.
        setVideo(videoUri);
    }

    public final void setVideo(Uri data) {
        this.videoUri = data;
        int viewWidth = this.getWidth();
        int frameHeight = this.getHeight();
        // Before layout the size is 0 and no frame is read; onSizeChanged calls this again.
        if (viewWidth == 0 || frameHeight == 0) return;
        if(videoUri!=null) {
            int frameWidth = frameHeight;
            // Frames are square with side equal to the height. A 1000 px wide, 120 px high view
            // needs ceil(8.33) = 9 frames, and the last one is cut off at the edge.
            int framesNeeded = (int)Math.ceil((double)((float)viewWidth / (float)frameWidth));
            frames.clear();
            boolean editMode = this.isInEditMode();
            Bitmap iconBitmap;
            int count;
            if (editMode) {
                // In the layout editor the same scaled icon bitmap is added once for every slot.
                iconBitmap = BitmapFactory.decodeResource(this.getResources(), android.R.drawable.sym_def_app_icon);
                Objects.requireNonNull(iconBitmap);
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(iconBitmap, frameWidth, frameWidth);
                if (framesNeeded > 0) {
                    count = 0;

                    do {
                        ++count;
                        frames.add(thumbnail);
                    } while (count < framesNeeded);
                }
            } else {
                // The earlier pending work is cancelled before a ThumbnailTask for the new frame
                // count and size is queued.
                TaskExecutor.INSTANCE.cancel("", true);
                TaskExecutor.enqueue(new ThumbnailTask(this, framesNeeded, frameWidth));
            }
        }
    }

    public TimeLineViewCropper(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public static final void postTask(TimeLineViewCropper timeLineViewCropper, ArrayList thumbnailList) {
        ThumbnailsUpdater task =new ThumbnailsUpdater(timeLineViewCropper,thumbnailList);
        if ("".equals("")) {
            // Posts the updater on the UiThreadExecutor handler with no delay.
            UiThreadExecutor.HANDLER.postDelayed(task, 0L);
        } else {
            long time = SystemClock.uptimeMillis() + 0L;
            Handler handler = UiThreadExecutor.HANDLER;
            HashMap<String, UiThreadExecutor.Token> tokens = UiThreadExecutor.TOKENS;
            UiThreadExecutor.Token token;
            synchronized (tokens) {
                token = tokens.get("");
                if (token == null) {
                    token = new UiThreadExecutor.Token("");
                    tokens.put("", token);
                }
                token.runnablesCount++;
            }
            handler.postAtTime(task, token, time);
        }
    }
}
