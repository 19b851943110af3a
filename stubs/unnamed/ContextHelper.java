// Stand-in for AndroidX's ContextCompat: permission checks and colours of a context.
package unnamed;

import android.content.Context;

public final class ContextHelper {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
