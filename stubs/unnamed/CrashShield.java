// Stand-in for an analytics SDK's crash guard: an object that threw once is skipped from then on.
package unnamed;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class CrashShield {
    public static final Set CRASHING = new HashSet();

    public static void handle(Object object, Throwable e) {
        Log.e("CrashShield", String.valueOf(object), e);
        CRASHING.add(object);
    }
}
