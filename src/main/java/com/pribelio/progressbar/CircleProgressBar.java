/*
 * Draws a circular progress ring. setMax and setProgress store clamped values and invalidate.
 * onDraw fits a square, stroke-inset oval into the padded area and draws a grey full circle, then
 * a pink arc for progress/max starting at the top, then the integer percentage in white at the
 * centre.
 */
package com.pribelio.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max, with the percentage in
 * its middle.
 */
public class CircleProgressBar extends View {

    public int max = 100;
    public int progress;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF4081);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    public void setMax(int max) {
        // Kept at 1 or more because onDraw divides by max.
        this.max = Math.max(1, max);
        invalidate();
    }

    /**
     * Clamped to 0..max.
     */
    public void setProgress(int progress) {
        // Clamped against the max in force at the time of the call, and setMax does not clamp
        // again, so set the max first when both change; with max 100, 150 becomes 100 and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        // The ring is a square of the smaller padded side, centred along the other side. With
        // 200x100, no padding and a 12 px stroke (density 2), size is 100, left 56 and top 6, and
        // the oval spans 56..144 by 6..94, so the stroke stays inside the view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 starts at 12 o'clock; progress 25 of 100 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text sits centred vertically.
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        // Integer division truncates: progress 1 of max 3 shows 33%.
        canvas.drawText(progress * 100 / max + "%", oval.centerX(), y, textPaint);
    }
}
