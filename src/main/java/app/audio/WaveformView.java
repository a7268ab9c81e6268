/*
 * Draws one vertical bar per frame level, scaled so the largest level fills half the height above
 * and below the centre line, and colours frames in [startFrame, endFrame) as the selection.
 * setFrameValues must come first and resets the selection to all frames. A touch picks the nearer
 * marker on down, moves it on drag, and every change is reported, with marker -1 when the finger
 * lifts.
 */
package app.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the per-frame levels of a SoundFile as bars and the selected frame range. A touch moves
 * the nearer end of the range to the touched frame.
 */
public class WaveformView extends View {

    public interface OnRangeChangedListener {
        /** marker: 0 start, 1 end, -1 when the touch ends. */
        void onRangeChanged(int marker, int startFrame, int endFrame);
    }

    private final Paint barPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private int[] values;
    /**
     * Starts at 1 so scaling never divides by zero, even when all levels are 0.
     */
    private int maxValue = 1;
    private int startFrame;
    private int endFrame;
    /**
     * Which end the current touch moves: 0 start, 1 end, -1 none.
     */
    private int marker = -1;
    private OnRangeChangedListener listener;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Shows new levels with the whole file selected. */
    public void setFrameValues(int[] values) {
        this.values = values;
        maxValue = 1;
        for (int v : values) {
            maxValue = Math.max(maxValue, v);
        }
        startFrame = 0;
        endFrame = values.length;
        invalidate();
    }

    public int getNumFrames() {
        return values == null ? 0 : values.length;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    /** x of the left edge of a frame (frame == number of frames gives the right edge). */
    public float frameToX(int frame) {
        int n = getNumFrames();
        // Linear map; e.g. 100 frames on a 500 px view put frame 20 at x = 100.
        return n == 0 ? 0 : (float) getWidth() * frame / n;
    }

    public int xToFrame(float x) {
        int n = getNumFrames();
        if (getWidth() == 0) {
            return 0;
        }
        // Rounds to the nearest frame edge and clamps to 0..n, so the end marker can reach n.
        return Math.max(0, Math.min(n, Math.round(x * n / getWidth())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getNumFrames() == 0) {
            return false;
        }
        int frame = xToFrame(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A tie goes to the start marker.
                marker = Math.abs(frame - startFrame) <= Math.abs(frame - endFrame) ? 0 : 1;
                // fall through: the touched frame is taken at once
            case MotionEvent.ACTION_MOVE:
                if (marker == 0) {
                    // The start stays at least one frame before the end, and the end one after the
                    // start, so the selection never empties.
                    startFrame = Math.min(frame, endFrame - 1);
                } else if (marker == 1) {
                    endFrame = Math.max(frame, startFrame + 1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                marker = -1;
                break;
            default:
                return true;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(marker, startFrame, endFrame);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = getNumFrames();
        if (n == 0) {
            return;
        }
        float mid = getHeight() / 2f;
        float step = (float) getWidth() / n;
        for (int i = 0; i < n; i++) {
            // Bar half-height relative to the largest level; e.g. level 50 with max 200 on a 100
            // px tall view gives 12.5 px each side of 50.
            float h = mid * values[i] / maxValue;
            float x = i * step;
            // Bars are at least 1 px wide so they stay visible when frames outnumber pixels.
            canvas.drawRect(x, mid - h, x + Math.max(1f, step), mid + h,
                    i >= startFrame && i < endFrame ? selectedPaint : barPaint);
        }
    }
}
