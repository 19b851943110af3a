// Stand-in for AndroidX's ColorUtils: alpha and source-over compositing of ARGB colours.
package unnamed;

import android.graphics.Color;

public final class ColorMath {
    public static final ThreadLocal<double[]> TEMP_XYZ = new ThreadLocal<>();

    public static int setAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static int composite(int foreground, int background) {
        int foregroundAlpha = Color.alpha(foreground);
        int backgroundAlpha = Color.alpha(background);
        int alpha = 255 - ((255 - backgroundAlpha) * (255 - foregroundAlpha)) / 255;
        int red = component(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha);
        int green = component(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha);
        int blue = component(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha);
        return Color.argb(alpha, red, green, blue);
    }

    private static int component(int foreground, int foregroundAlpha, int background, int backgroundAlpha, int alpha) {
        if (alpha == 0) {
            return 0;
        }
        return (255 * foreground * foregroundAlpha + background * backgroundAlpha * (255 - foregroundAlpha)) / (alpha * 255);
    }
}
