/*
 * A two-thumb range selector drawn on a canvas. Thumb positions are kept in pixels and turned into
 * 0–100 values, with the thumb width folded into the conversion. The first onMeasure fixes the
 * widths and puts the thumbs at both ends. Touch-down picks the nearest thumb, moves drag it while
 * keeping at least one thumb width between the two, and pushThumb drags the other thumb along when
 * an outward move would widen the gap past maxThumbDistance. Registered listeners hear onRangeMove
 * on touch-down, onRangeStart on every position update, onRangeChanged on release and onRangeEnd
 * once after the first measure.
 */
package com.pribelio.ui.videocroper.CropperTrimmerView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.pribelio.duet.maker.trim.free.R;

import d.m.o.trim.listeners.RangeSeekListener;

import java.util.HashSet;
import java.util.Iterator;

public class RangeSeekBarViewCropper extends View {
    /**
     * Multiplies thumbWidth to give the hit tolerance on each side of a thumb; at 1, a touch
     * counts within one thumb width.
     */
    public final float touchToleranceScale = (float)1;
    /**
     * Index 0 is the left thumb and index 1 the right; the code assumes exactly these two.
     */
    public final RangeSeekBarViewCropper.Thumb[] thumbs = new RangeSeekBarViewCropper.Thumb[]{new RangeSeekBarViewCropper.Thumb(0), new RangeSeekBarViewCropper.Thumb(1)};
    public final int thumbWidth;
    /**
     * viewWidth minus one thumbWidth, and the largest position the right thumb may take; it stays
     * 0 until the first onMeasure.
     */
    public float usableWidth;
    public final float maxValue;
    /**
     * Set only through setMaxWidth and 0 until then; pushThumb compares thumb gaps against it.
     */
    public float maxThumbDistance;
    /**
     * A set, so adding the same listener twice has no effect, and the order in which listeners are
     * called is not defined.
     */
    public HashSet<RangeSeekListener> listeners = new HashSet<>();
    public int viewWidth;
    /**
     * Makes onMeasure place the thumbs and report onRangeEnd only on the first pass.
     */
    public boolean firstMeasure = true;
    public final Paint overlayPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint thumbPaint = new Paint();
    /**
     * Index of the thumb under the current gesture. It is -1 after a touch-down that hit no thumb,
     * and 0 before any touch, which is what onMeasure reports.
     */
    public int activeThumb = 0;


    public final int getThumbWidth() {
        return this.thumbWidth;
    }

    public final void addOnRangeSeekBarListener(RangeSeekListener listener) {
        this.listeners.add(listener);
    }

    /**
     * The widest gap, in px, that pushThumb keeps between the thumbs.
     */
    public final float getMaxWidth() {
        return this.maxThumbDistance;
    }

    public final void setMaxWidth(float maxWidth) {
        this.maxThumbDistance = maxWidth;
    }



    public RangeSeekBarViewCropper(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // 30 dp is converted to pixels and truncated; the check below keeps the width at least 1
        // px.
        int thumbWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, context.getResources().getDisplayMetrics());
        int clampedWidth = thumbWidthPx;
        if (thumbWidthPx < 1) {
            clampedWidth = 1;
        }

        this.thumbWidth = clampedWidth;
        this.maxValue = 100.0F;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.overlayPaint.setAntiAlias(true);
        this.overlayPaint.setColor(-1325400064);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5F,context.getResources().getDisplayMetrics()));
        this.borderPaint.setColor(this.getResources().getColor(R.color.orange_dark));
        this.thumbPaint.setAntiAlias(true);
        this.thumbPaint.setColor(this.getResources().getColor(R.color.orange_dark));
    }

    /**
     * Reports the end of a drag by calling onRangeChanged on each listener.
     */
    public final void notifyStopTracking(RangeSeekBarViewCropper rangeSeekBar, int index, float value) {
        Iterator<RangeSeekListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            RangeSeekListener listener = iterator.next();
            listener.onRangeChanged(rangeSeekBar, index, value);
        }

    }

    /**
     * Stores the pixel position, turns it into a value and reports onRangeStart to each listener,
     * then redraws. pushThumb calls it too, so a pushed thumb is also reported. Take usableWidth
     * 300 and thumbWidth 30 with a position of 150, which is 50%. Thumb 0 gets 50 + 30·50/300 =
     * 55, and thumb 1 gets 50 − 50·30/300 = 45. At 300, thumb 1 gives 100.
     */
    public final void updateThumbPosition(int thumbIndex, float newPosition) {
        this.thumbs[thumbIndex].position = newPosition;
        if (thumbIndex < this.thumbs.length && this.thumbs.length != 0) {
            RangeSeekBarViewCropper.Thumb thumb = this.thumbs[thumbIndex];
            float valuePercent = thumb.position * (float)100 / this.usableWidth;
            float value;
            if (thumbIndex == 0) {
                value = valuePercent + (float) this.thumbWidth * valuePercent / (float)100 * (float)100 / this.usableWidth;
            } else {
                value = valuePercent - ((float)100 - valuePercent) * (float) this.thumbWidth / (float)100 * (float)100 / this.usableWidth;
            }

            thumb.value = value;
            Iterator<RangeSeekListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                RangeSeekListener listener = iterator.next();
                listener.onRangeStart(this, thumbIndex, value);
            }
        }

        this.invalidate();
    }

    // Moves the opposite thumb along when the gap would exceed maxThumbDistance.
    public final void pushThumb(RangeSeekBarViewCropper.Thumb leftThumb, RangeSeekBarViewCropper.Thumb rightThumb, float diffPosition, boolean isLeft) {
        // Only outward moves push: the left thumb going left, or the right thumb going right. With
        // maxThumbDistance 200, left at 100 and right at 280, a diff of −30 brings left to 70. The
        // gap of 210 is over 200, so right moves to 270.
        if (isLeft && diffPosition < (float)0) {
            float newPositionLeft = leftThumb.position + diffPosition;
            if (rightThumb.position - newPositionLeft > this.maxThumbDistance) {
                rightThumb.position = newPositionLeft + this.maxThumbDistance;
                this.updateThumbPosition(1, rightThumb.position);
            }
        } else if (!isLeft && diffPosition > (float)0) {
            float newPositionRight = rightThumb.position + diffPosition;
            if (newPositionRight - leftThumb.position > this.maxThumbDistance) {
                leftThumb.position = newPositionRight - this.maxThumbDistance;
                this.updateThumbPosition(0, leftThumb.position);
            }
        }

    }

    /**
     * Reverses the value mapping without notifying any listener. With usableWidth 300 and
     * thumbWidth 30, a value of 50 puts thumb 0 at 150 − 15 = 135 and thumb 1 at 150 + 15 = 165.
     * Values set before the first onMeasure are overwritten there by the defaults.
     */
    public final void setThumbValue(int thumbIndex, float value) {
        this.thumbs[thumbIndex].value = value;
        if (thumbIndex < this.thumbs.length && this.thumbs.length != 0) {
            RangeSeekBarViewCropper.Thumb thumb = this.thumbs[thumbIndex];
            float positionPx = thumb.value * this.usableWidth / (float)100;
            if (thumbIndex == 0) {
                thumb.position = positionPx - thumb.value * (float) this.thumbWidth / (float)100;
            } else {
                thumb.position = positionPx + ((float)100 - thumb.value) * (float) this.thumbWidth / (float)100;
            }
        }

        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean noThumbs = this.thumbs.length == 0;
        if (!noThumbs) {
            for (RangeSeekBarViewCropper.Thumb thumb : this.thumbs) {
                float left;
                float right;
                // Shades the parts outside the selection. With no padding, viewWidth 330,
                // thumbWidth 30, thumb 0 at 60 and thumb 1 at 200, the overlays cover 30–90 and
                // 200–300. A thumb sitting at its end draws no overlay.
                if (thumb.index == 0) {
                    float edge = thumb.position + (float)this.getPaddingLeft();
                    if (!(edge > (float)0)) {
                        continue;
                    }
                    left = (float) this.thumbWidth;
                    right = edge + (float) this.thumbWidth;
                } else {
                    left = thumb.position - (float)this.getPaddingRight();
                    if (!(left < this.usableWidth)) {
                        continue;
                    }
                    right = (float) this.viewWidth - (float) this.thumbWidth;
                }

                canvas.drawRect(left, (float)0, right, (float)this.getHeight(), this.overlayPaint);
            }

            float rangeL = this.thumbs[0].position + (float)this.getPaddingLeft();
            float rangeR = this.thumbs[1].position - (float)this.getPaddingRight();
            // The selection between the inner thumb edges, 90 to 200 in the example above, gets
            // the stroked border and a circle of 10 dp radius at each end.
            canvas.drawRect(rangeL + (float) this.thumbWidth, (float)0, rangeR, (float)this.getHeight(), this.borderPaint);
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10F,getContext().getResources().getDisplayMetrics());
            canvas.drawCircle(rangeL + (float) this.thumbWidth, (float) this.getHeight() / (float)2, radius, this.thumbPaint);
            canvas.drawCircle(rangeR, (float) this.getHeight() / (float)2, radius, this.thumbPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = this.getMeasuredWidth();
        // usableWidth is recomputed on every measure, but thumb positions are reset only on the
        // first pass; later size changes leave the stored pixel positions as they were.
        this.usableWidth = (float)this.viewWidth - (float) this.thumbWidth;
        if (this.firstMeasure) {
            RangeSeekBarViewCropper.Thumb[] allThumbs = this.thumbs;
            int count = allThumbs.length;

            for(int i = 0; i < count; ++i) {
                RangeSeekBarViewCropper.Thumb thumb = allThumbs[i];
                // Thumb i gets value 100·i and position usableWidth·i, so the left thumb starts at
                // 0 and the right thumb at the far end.
                thumb.value = this.maxValue * (float)i;
                thumb.position = (float)i * this.usableWidth;
            }

            int index = this.activeThumb;
            float value = this.thumbs[index].value;

            Iterator<RangeSeekListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRangeEnd(this, index, value);
            }

            this.firstMeasure = false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float touchX = ev.getX();
        int closestIndex;
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch point is shifted by one thumb width, and thumb 1 is compared at
                // position − thumbWidth. With viewWidth 330 and thumbWidth 30, x = 20 picks thumb
                // 0 and x = 310 picks thumb 1. x = 150 hits neither within ±30, which leaves −1.
                // On equal distance thumb 0 wins, because the test is strict.
                float minDist = Float.MAX_VALUE;
                float touchPoint = touchX - (float) this.thumbWidth;
                closestIndex = -1;
                boolean noThumbs = this.thumbs.length == 0;
                if (!noThumbs) {
                    for (int i = 0; i < this.thumbs.length; ++i) {
                        RangeSeekBarViewCropper.Thumb thumb = this.thumbs[i];
                        float thumbPos = thumb.index == 0 ? thumb.position : thumb.position - (float) this.thumbWidth;
                        float tolerance = (float)this.thumbWidth * this.touchToleranceScale;
                        boolean inRange = thumbPos - tolerance <= touchPoint && touchPoint <= thumbPos + tolerance;
                        if (inRange) {
                            float distance = Math.abs(thumbPos - touchPoint);
                            if (distance < minDist) {
                                closestIndex = thumb.index;
                                minDist = distance;
                            }
                        }
                    }
                }

                this.activeThumb = closestIndex;
                // Returning false on a miss leaves the gesture unconsumed, so Android delivers no
                // further move or up events of it to this view.
                if (closestIndex == -1) {
                    return false;
                }

                RangeSeekBarViewCropper.Thumb touchedThumb = this.thumbs[this.activeThumb];
                touchedThumb.touchX = touchX;
                float currentValue = touchedThumb.value;
                Iterator<RangeSeekListener> iterator = this.listeners.iterator();

                while(iterator.hasNext()) {
                    RangeSeekListener listener = iterator.next();
                    listener.onRangeMove(this, closestIndex, currentValue);
                }

                return true;
            // On release the active thumb's current value is reported through notifyStopTracking.
            case MotionEvent.ACTION_UP:
                closestIndex = this.activeThumb;
                if (closestIndex == -1) {
                    return false;
                }

                float value = this.thumbs[this.activeThumb].value;
                this.notifyStopTracking(this, closestIndex, value);
                return true;
            case MotionEvent.ACTION_MOVE:
                RangeSeekBarViewCropper.Thumb currentThumb = this.thumbs[this.activeThumb];
                RangeSeekBarViewCropper.Thumb otherThumb;
                if (this.activeThumb == 0) {
                    otherThumb = this.thumbs[1];
                } else {
                    otherThumb = this.thumbs[0];
                }

                // The move is measured from the finger point last accepted for this thumb, not
                // from the down point.
                float diffX = touchX - currentThumb.touchX;
                float newPositionForCurrent = currentThumb.position + diffX;
                if (this.activeThumb == 0) {
                    // The left thumb stops one thumbWidth short of the right thumb and at 0. In
                    // these clamped branches touchX is not updated, so later moves are still
                    // measured from the last unclamped point. Example: left at 100, right at 140
                    // and a diff of 20 clamps left to 110.
                    if (newPositionForCurrent + (float) this.thumbWidth >= otherThumb.position) {
                        currentThumb.position = otherThumb.position - (float) this.thumbWidth;
                    } else if (newPositionForCurrent <= (float)0) {
                        currentThumb.position = (float)0;
                    } else {
                        this.pushThumb(currentThumb, otherThumb, diffX, true);
                        currentThumb.position = currentThumb.position + diffX;
                        currentThumb.touchX = touchX;
                    }
                } else {
                    if (newPositionForCurrent <= otherThumb.position + (float) this.thumbWidth) {
                        currentThumb.position = otherThumb.position + (float) this.thumbWidth;
                    } else if (newPositionForCurrent >= this.usableWidth) {
                        currentThumb.position = this.usableWidth;
                    } else {
                        this.pushThumb(otherThumb, currentThumb, diffX, false);
                        currentThumb.position = currentThumb.position + diffX;
                        currentThumb.touchX = touchX;
                    }
                }

                // Whichever branch ran, the final position is converted and reported to listeners.
                this.updateThumbPosition(this.activeThumb, currentThumb.position);
                this.invalidate();
                return true;
            default:
                return false;
        }
    }



    /**
     * Per-thumb state. value is in the 0–100 scale, position is in pixels from the left, index is
     * fixed at 0 for left and 1 for right, and touchX is the last finger x used for drag deltas.
     */
    public static final class Thumb {
        public float value;
        public final int index;
        public float position;
        public float touchX;


        public Thumb(int index) {
            this.index = index;
        }
    }
}
