package unnamed;

import android.graphics.Color;
import android.widget.TextView;

public final class ViewUtils {
    /**
     * Red is index 0 and blue index 2 in the RGB model.
     */
    public static float getRedComponent(Color color) {
        float component;
        component = color.getComponent(0);
        return component;
    }

    public static float getGreenComponent(Color color) {
        float component;
        component = color.getComponent(1);
        return component;
    }

    /**
     * Index 3 is taken as alpha, which assumes a three-channel model with alpha last.
     */
    public static float getAlphaComponent(Color color) {
        float component;
        component = color.getComponent(3);
        return component;
    }

    public static void setUniformAutoSizeText(TextView textView, int minSize, int maxSize, int stepGranularity) {
        // The trailing 0 is the unit argument to the platform call.
        textView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, stepGranularity, 0);
    }

    public static void setFontVariation(TextView textView, String settings) {
        textView.setFontVariationSettings(settings);
    }

    public static void setAutoSizePresetSizes(TextView textView, int[] presetSizes) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, 0);
    }

    public static float getBlueComponent(Color color) {
        float component;
        component = color.getComponent(2);
        return component;
    }
}
