/*
 * Adapts a RangeSeekListener from app.ui.seekbar to the app.trimmer.seekbar listener that
 * RangeSeekBarCustom takes, so screens using the former receive range changes and touch start and
 * stop from this bar.
 */
package com.pribelio.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;

import app.ui.seekbar.RangeSeekListener;

/**
 * The range bar of the speed screen: a RangeSeekBarCustom that reports to an
 * app.ui.seekbar.RangeSeekListener.
 */
public class RangeSeekBar extends RangeSeekBarCustom {

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(final RangeSeekListener listener) {
        // Overloads the superclass setter, and null clears the listener. Each callback passes this
        // bar instead of the view argument it received, with the values and flags unchanged.
        setOnRangeChangedListener(listener == null ? null : new app.trimmer.seekbar.RangeSeekListener() {
            @Override
            public void onRangeChanged(RangeSeekBarCustom view, float leftValue, float rightValue, boolean isFromUser) {
                listener.onRangeValuesChanged(RangeSeekBar.this, leftValue, rightValue, isFromUser);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBarCustom view, boolean isLeft) {
                listener.onStartTrackingTouch(RangeSeekBar.this, isLeft);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBarCustom view, boolean isLeft) {
                listener.onStopTrackingTouch(RangeSeekBar.this, isLeft);
            }
        });
    }
}
