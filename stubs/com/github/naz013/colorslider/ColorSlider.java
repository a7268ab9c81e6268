// Stand-in for com.github.naz013.colorslider.ColorSlider, which no registry serves: a row of colour
// swatches; touching one selects it and tells the listener its position and colour.
package com.github.naz013.colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSlider extends View {

    public interface OnColorSelectedListener {
        void onColorChanged(int position, int color);
    }

    private static final int[] SWATCHES = {
            Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, Color.GRAY, 0xFF795548
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors = SWATCHES;
    private int selected;
    private OnColorSelectedListener listener;

    public ColorSlider(Context context) {
        this(context, null);
    }

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(4f);
        selectorPaint.setColor(Color.DKGRAY);
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectorColor(int color) {
        selectorPaint.setColor(color);
        invalidate();
    }

    private void select(int position) {
        selected = position;
        invalidate();
        if (listener != null) {
            listener.onColorChanged(position, colors[position]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) && getWidth() > 0) {
            int position = (int) (event.getX() * colors.length / getWidth());
            position = Math.max(0, Math.min(colors.length - 1, position));
            if (position != selected || action == MotionEvent.ACTION_UP) {
                select(position);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), paint);
        }
        canvas.drawRect(selected * w, 0, (selected + 1) * w, getHeight(), selectorPaint);
    }
}
