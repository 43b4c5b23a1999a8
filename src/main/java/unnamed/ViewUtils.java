/*
 * Static helpers that read single float components of a Color and configure auto-sizing and font
 * variation on a TextView.
 */
package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

public final class ViewUtils {
    /**
     * Red is index 0 and blue index 2 in the RGB model.
     */
    public static float getRedComponent(Color color) {
        return color.getComponent(0);
    }

    public static float getGreenComponent(Color color) {
        return color.getComponent(1);
    }

    public static float getAlphaComponent(Color color) {
        // Index 3 is alpha only when the colour model has three components, as RGB has, because
        // getComponent places alpha after all colour components.
        return color.getComponent(3);
    }

    public static void setUniformAutoSizeText(TextView textView, int minSize, int maxSize, int stepGranularity) {
        // Sizes are read in pixels, not scaled units, so callers must convert sp or dp values
        // before passing them.
        textView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, stepGranularity, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setFontVariation(TextView textView, String settings) {
        textView.setFontVariationSettings(settings);
    }

    public static void setAutoSizePresetSizes(TextView textView, int[] presetSizes) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, TypedValue.COMPLEX_UNIT_PX);
    }

    public static float getBlueComponent(Color color) {
        return color.getComponent(2);
    }
}
