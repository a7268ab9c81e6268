/*
 * Turns each incoming value into a stepped level for the first layer of an audio visualisation:
 * DbmHandler calls onDataReceivedImpl, which hands everything to applyStepLevel.
 */
package app.recording.listeners;

import com.cleveroad.audiovisualization.DbmHandler;

public class StepLevelHandler extends DbmHandler {

    @Override
    protected void onDataReceivedImpl(Object value, int layerCount, float[] levels, float[] secondLevels) {
        applyStepLevel(value, layerCount, levels, secondLevels);
    }
    
    public void applyStepLevel(Object value, int layerCount, float[] levels, float[] secondLevels) {
        // Maps the percentage onto four discrete levels.
        float level = ((Float) value) / 100.0f;
        // value must be a Float, or the cast throws. Example: 65 becomes 0.65, which lies in (0.6,
        // 0.7] and gives 0.6; 50 or less gives 0.
        if (level <= 0.5) {
            level = 0.0f;
        } else if (level > 0.5 && level <= 0.6) {
            level = 0.2f;
        } else if (level > 0.6 && level <= 0.7) {
            level = 0.6f;
        } else if (level > 0.7) {
            level = 1.0f;
        }
        // Errors from null or empty level arrays are swallowed.
        try {
            levels[0] = level;
            secondLevels[0] = level;
        } catch (Exception ignored) {
        }
    }
}
