package app.trimmer.seekbar;

import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;

/**
 * Touch and value callbacks of a RangeSeekBarCustom.
 */
public interface RangeSeekListener {

    /**
     * Values of the left and right thumb; isFromUser is false when set from code.
     */
    void onRangeChanged(RangeSeekBarCustom view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBarCustom view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBarCustom view, boolean isLeft);
}
