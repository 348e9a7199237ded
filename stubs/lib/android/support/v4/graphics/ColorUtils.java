// Stand-in for the support library's colour helpers (ColorUtils).
package android.support.v4.graphics;

import android.graphics.Color;

public class ColorUtils {

    /** The colour with its alpha replaced. */
    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /** The WCAG contrast ratio of two colours, from 1 to 21. */
    public static double calculateContrast(int foreground, int background) {
        // Alpha is ignored here; the library blends translucent foregrounds and rejects
        // translucent backgrounds.
        double first = Color.luminance(foreground) + 0.05;
        double second = Color.luminance(background) + 0.05;
        return Math.max(first, second) / Math.min(first, second);
    }
}
