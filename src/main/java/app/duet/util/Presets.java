package app.duet.util;

/**
 * Preset values of the legacy duet screen. DuetRecordFragment reads the array but uses none of
 * its entries, so it holds none.
 */
public final class Presets {

    public static final float[] values = new float[0];

    private Presets() {
    }
}
