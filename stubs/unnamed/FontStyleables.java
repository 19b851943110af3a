// Stand-in for AndroidX's font styleables: the FontFamily and FontFamilyFont arrays of this app's R.
package unnamed;

import com.valvizo.led.banner.app.R;

public final class FontStyleables {
    public static final int[] FONT_FAMILY = R.styleable.FontFamily;
    public static final int[] FONT = R.styleable.FontFamilyFont;
}
