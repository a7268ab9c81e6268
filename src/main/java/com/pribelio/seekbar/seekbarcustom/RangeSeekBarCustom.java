/*
 * Draws a rounded track with one thumb (mode single) or two thumbs (any other mode) and turns
 * touches and setter calls into thumb positions. Each thumb's position is held as a fraction 0..1
 * of the track width, and values in minProgress..maxProgress are read back through
 * getCurrentValue. The constructor reads the attributes, onSizeChanged lays out the track and
 * thumbs, and onDraw paints the track, the fill and the thumbs. During a drag, onTouchEvent picks
 * the thumb on ACTION_DOWN and moveTouchThumb clamps and applies each position. changed then
 * redraws and reports both values to the listener.
 */
package com.pribelio.seekbar.seekbarcustom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribelio.duet.maker.trim.free.R;

import app.Styleables;
import app.trimmer.seekbar.RangeSeekListener;
import app.trimmer.seekbar.SeekThumb;
import app.trimmer.seekbar.SeekThumbState;

/**
 * A horizontal bar with one thumb (mode single, the default) or two thumbs (mode range) over the
 * values min..max. The thumbs are SeekThumbs; the listener hears touches and value changes.
 */
public class RangeSeekBarCustom extends View {

    /**
     * Every mode check compares against this constant, so any other mode value means range mode
     * with two thumbs.
     */
    public static final int MODE_SINGLE = 1;

    /**
     * Smallest value gap between the thumbs in range mode; moveTouchThumb turns it into a fraction
     * of the range, and a negative gap passed to setRange is raised to 0.
     */
    public float minInterval;
    public int mode;
    public float minProgress;
    public float maxProgress;
    public int progressColor;
    public int progressDefaultColor;
    public int progressHeight;
    public float progressRadius;
    /**
     * Track geometry in pixels, computed in onSizeChanged; all are 0 before the first layout, so
     * toFraction returns 0 until then.
     */
    public int progressLeft, progressRight, progressTop, progressBottom, progressWidth;

    public SeekThumb leftThumb;
    public SeekThumb rightThumb;
    /**
     * The thumb picked at ACTION_DOWN and cleared at ACTION_UP or ACTION_CANCEL; while it is null,
     * MOVE and UP events move nothing.
     */
    public SeekThumb currTouchThumb;
    public RangeSeekListener listener;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    /**
     * Two reused state objects, one per thumb; getRangeSeekBarState refills and returns this same
     * array on each call, so a caller holding it sees later values.
     */
    public final SeekThumbState[] states = {new SeekThumbState(), new SeekThumbState()};

    public RangeSeekBarCustom(Context context) {
        this(context, null);
    }

    public RangeSeekBarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.RANGE_SEEK_BAR);
        mode = a.getInt(R.styleable.RangeSeekBarCustom_rsb_mode, MODE_SINGLE);
        minProgress = a.getFloat(R.styleable.RangeSeekBarCustom_rsb_min, 0f);
        maxProgress = a.getFloat(R.styleable.RangeSeekBarCustom_rsb_max, 100f);
        minInterval = a.getFloat(R.styleable.RangeSeekBarCustom_rsb_min_interval, 0f);
        progressColor = a.getColor(R.styleable.RangeSeekBarCustom_rsb_progress_color, 0xFF4BD962);
        progressDefaultColor = a.getColor(R.styleable.RangeSeekBarCustom_rsb_progress_default_color, Color.LTGRAY);
        // The default is 2dp converted to pixels; the int cast drops the fraction, so a computed
        // 5.25 becomes 5.
        progressHeight = (int) a.getDimension(R.styleable.RangeSeekBarCustom_rsb_progress_height,
                2 * getResources().getDisplayMetrics().density);
        // -1 marks the radius as unset; onDraw then rounds the track with half its height.
        progressRadius = a.getDimension(R.styleable.RangeSeekBarCustom_rsb_progress_radius, -1f);
        a.recycle();
        leftThumb = new SeekThumb(this, attrs, true);
        rightThumb = new SeekThumb(this, attrs, false);
        // In single mode the right thumb is hidden but still sits at fraction 1, the far end.
        // setProgress(value) pairs value with it, and the min/max ordering then gives value to the
        // left thumb.
        rightThumb.visible = mode != MODE_SINGLE;
        rightThumb.setProgress(1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content height is the larger of the scaled thumb and the track, so neither is
        // clipped vertically.
        int thumbHeight = (int) Math.max(leftThumb.getScaledThumbHeight(), progressHeight);
        int wanted = thumbHeight + getPaddingTop() + getPaddingBottom();
        // For any thumbMode other than 1, room for the thumb's indicator is added above the
        // content.
        if (leftThumb.thumbMode != 1) {
            wanted += leftThumb.getIndicatorHeight();
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track is inset by half a thumb on each side, so a thumb centred at fraction 0 or 1
        // stays inside the padding. For example, width 400, no padding and a 40px thumb give
        // progressLeft 20, progressRight 380 and progressWidth 360.
        int thumbHalf = (int) (leftThumb.getScaledThumbWidth() / 2);
        progressLeft = getPaddingLeft() + thumbHalf;
        progressRight = w - getPaddingRight() - thumbHalf;
        progressWidth = Math.max(0, progressRight - progressLeft);
        // The track is raised by half the difference between thumb and track height, so the thumb
        // centred on it ends at the bottom padding.
        int bottom = h - getPaddingBottom() - (int) (leftThumb.getScaledThumbHeight() - progressHeight) / 2;
        // The clamp keeps progressBottom between progressHeight and the bottom padding edge, so
        // progressTop is never negative even when the view is shorter than the thumb.
        progressBottom = Math.min(h - getPaddingBottom(), Math.max(progressHeight, bottom));
        progressTop = progressBottom - progressHeight;
        int centerY = progressTop + progressHeight / 2;
        // Both thumbs get the same origin and centre line; each one's own fraction shifts it along
        // the track when drawn.
        leftThumb.layout(progressLeft, centerY);
        rightThumb.layout(progressLeft, centerY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = progressRadius >= 0 ? progressRadius : progressHeight / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressDefaultColor);
        // The full track is painted in the default colour first, and the progress colour is then
        // painted over the part that is filled.
        rect.set(progressLeft, progressTop, progressRight, progressBottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(progressColor);
        // Single mode fills from the track start to the left thumb, and range mode fills between
        // the two thumbs.
        if (mode == MODE_SINGLE) {
            rect.set(progressLeft, progressTop, progressLeft + leftThumb.progressFraction * progressWidth, progressBottom);
        } else {
            rect.set(progressLeft + leftThumb.progressFraction * progressWidth, progressTop,
                    progressLeft + rightThumb.progressFraction * progressWidth, progressBottom);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        leftThumb.draw(canvas);
        if (mode != MODE_SINGLE) {
            rightThumb.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The left thumb is the default. In range mode the right thumb wins if the touch
                // is inside it, or if the touch is nearer to it in fraction and not inside the
                // left thumb; ties go left. With the thumbs at 0.2 and 0.8, a touch at 0.6 is 0.2
                // from the right and 0.4 from the left, so the right thumb is picked.
                currTouchThumb = leftThumb;
                if (mode != MODE_SINGLE) {
                    float fraction = toFraction(x);
                    boolean nearerRight = Math.abs(fraction - rightThumb.progressFraction)
                            < Math.abs(fraction - leftThumb.progressFraction);
                    if (rightThumb.containsPoint(x, event.getY()) || (nearerRight && !leftThumb.containsPoint(x, event.getY()))) {
                        currTouchThumb = rightThumb;
                    }
                }
                currTouchThumb.pressed = true;
                currTouchThumb.updateTextVisibility(true);
                // The parent is stopped from intercepting, so a scrolling container cannot take
                // over the drag; ACTION_UP and ACTION_CANCEL release it again.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, currTouchThumb == leftThumb);
                }
                // The picked thumb jumps to the touch point at once, not only when the finger
                // moves.
                moveTouchThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currTouchThumb != null) {
                    moveTouchThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currTouchThumb != null) {
                    // The last position is applied before the thumb is released, so the stop
                    // callback follows a final onRangeChanged.
                    moveTouchThumb(x);
                    currTouchThumb.pressed = false;
                    currTouchThumb.updateTextVisibility(false);
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, currTouchThumb == leftThumb);
                    }
                    currTouchThumb = null;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Converts x to a fraction of the track, clamped to 0..1. With progressLeft 20 and
     * progressWidth 360, x = 200 gives 0.5 and x = 5 gives 0.
     */
    private float toFraction(float x) {
        if (progressWidth <= 0) {
            return 0f;
        }
        float fraction = (x - progressLeft) / progressWidth;
        return fraction < 0 ? 0 : (fraction > 1 ? 1 : fraction);
    }

    private void moveTouchThumb(float x) {
        float fraction = toFraction(x);
        if (mode != MODE_SINGLE) {
            float range = maxProgress - minProgress;
            // The value gap becomes a fraction of the range: on 0..100 with minInterval 10 the gap
            // is 0.1, so the left thumb stops 0.1 below the right one and the right thumb stops
            // 0.1 above the left one.
            float gap = range > 0 ? minInterval / range : 0;
            if (currTouchThumb == leftThumb) {
                fraction = Math.min(fraction, rightThumb.progressFraction - gap);
            } else {
                fraction = Math.max(fraction, leftThumb.progressFraction + gap);
            }
        }
        currTouchThumb.setProgress(fraction);
        changed(true);
    }

    /**
     * The listener gets both thumbs' values read back from their fractions, with isFromUser true
     * for drags and false for setter calls.
     */
    private void changed(boolean isFromUser) {
        invalidate();
        if (listener != null) {
            SeekThumbState[] s = getRangeSeekBarState();
            listener.onRangeChanged(this, s[0].value, s[1].value, isFromUser);
        }
    }

    public void setOnRangeChangedListener(RangeSeekListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max) {
        setRange(min, max, minInterval);
    }

    public void setRange(float min, float max, float minInterval) {
        if (max <= min) {
            throw new IllegalArgumentException("max must be greater than min: " + min + ", " + max);
        }
        // The current values are read before the bounds change and then re-applied, so the values
        // stay the same and the fractions move. On 0..100, a value of 50 sits at 0.5; after
        // setRange(0, 200) it sits at 0.25.
        float left = leftThumb.getCurrentValue();
        float right = rightThumb.getCurrentValue();
        this.minProgress = min;
        this.maxProgress = max;
        this.minInterval = Math.max(0, minInterval);
        setProgress(left, right);
    }

    /**
     * Sets the (left) thumb's value.
     */
    public void setProgress(float value) {
        // Pairs the new value with the right thumb's current value. setProgress(float, float)
        // orders the two, so a value above the right thumb's moves the right thumb and puts its
        // old value on the left thumb.
        setProgress(value, rightThumb.getCurrentValue());
    }

    public void setProgress(float leftValue, float rightValue) {
        // Values become fractions of the range, with the smaller one always on the left thumb: on
        // 0..100, setProgress(70, 30) puts the left thumb at 0.3 and the right thumb at 0.7.
        float range = maxProgress - minProgress;
        leftThumb.setProgress((Math.min(leftValue, rightValue) - minProgress) / range);
        rightThumb.setProgress((Math.max(leftValue, rightValue) - minProgress) / range);
        changed(false);
    }

    /**
     * Value and text of the left and the right thumb.
     */
    public SeekThumbState[] getRangeSeekBarState() {
        SeekThumb[] thumbs = {leftThumb, rightThumb};
        for (int i = 0; i < 2; i++) {
            float value = thumbs[i].getCurrentValue();
            states[i].value = value;
            // Whole values drop the decimal part, so 5.0 gives "5" while 5.5 stays "5.5".
            states[i].text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
            states[i].isMin = value <= minProgress;
            states[i].isMax = value >= maxProgress;
        }
        return states;
    }

    public int getProgressWidth() {
        return progressWidth;
    }

    public int getProgressLeft() {
        return progressLeft;
    }

    /**
     * Space between the track's right end and the view's right edge.
     */
    public int getProgressPaddingRight() {
        // This space includes the right padding and half the thumb width, because progressRight is
        // inset by both.
        return getWidth() - progressRight;
    }

    public int getProgressTop() {
        return progressTop;
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }
}
