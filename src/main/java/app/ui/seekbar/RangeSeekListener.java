/*
 * Callback contract of a RangeSeekBar: value changes carry both thumb values, and touch start and
 * stop tell which thumb.
 */
package app.ui.seekbar;

import com.pribelio.seekbar.RangeSeekBar;

/**
 * Touch and value callbacks of a RangeSeekBar.
 */
public interface RangeSeekListener {

    void onRangeValuesChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
