// Stand-in for an analytics SDK's view helper: the root view of an activity's window.
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class ViewHelper {
    public static View getRootView(Activity activity) {
        Window window = activity != null ? activity.getWindow() : null;
        return window != null ? window.getDecorView().getRootView() : null;
    }
}
