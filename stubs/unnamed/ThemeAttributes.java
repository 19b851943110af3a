// Stand-in for a UI library's theme attribute lookup.
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {
    public static TypedValue resolve(int attr, Context context) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    public static TypedValue resolveOrThrow(Context context, int attr, String component) {
        TypedValue value = resolve(attr, context);
        if (value == null) {
            // The message is shorter than Material Components', which also suggests inheriting
            // from its theme.
            throw new IllegalArgumentException(component + " requires a value for the "
                    + context.getResources().getResourceName(attr) + " attribute in its theme.");
        }
        return value;
    }
}
