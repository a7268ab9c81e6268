package app.recording.listeners;

import com.cleveroad.audiovisualization.DbmHandler;

public class StepLevelHandler extends DbmHandler {

    @Override
    protected void onDataReceivedImpl(Object value, int layerCount, float[] levels, float[] secondLevels) {
        applyStepLevel(value, layerCount, levels, secondLevels);
    }
    
    public void applyStepLevel(Object value, int layerCount, float[] levels, float[] secondLevels) {
        // Maps the percentage onto four discrete levels.
        float valueOf = ((Float) value) / 100.0f;
        if (valueOf <= 0.5) {
            valueOf = 0.0f;
        } else if (valueOf > 0.5 && valueOf <= 0.6) {
            valueOf = 0.2f;
        } else if (valueOf > 0.6 && valueOf <= 0.7) {
            valueOf = 0.6f;
        } else if (valueOf > 0.7) {
            valueOf = 1.0f;
        }
        // Errors from null or empty level arrays are swallowed.
        try {
            levels[0] = valueOf;
            secondLevels[0] = valueOf;
        } catch (Exception ignored) {
        }
    }
}
