package app;

import com.pribelio.duet.maker.trim.free.R;

/**
 * Styleable attribute arrays of the app's own views.
 */
public final class Styleables {

    /**
     * Attributes of RangeSeekBarCustom and its SeekThumbs.
     */
    public static final int[] RANGE_SEEK_BAR = R.styleable.RangeSeekBarCustom;

    /**
     * Attributes of MaxHeightLayout: 0 the maximum height, 1 the ratio of the display height.
     */
    public static final int[] MAX_HEIGHT_LAYOUT = R.styleable.MaxHeightLayout;

    private Styleables() {
    }
}
