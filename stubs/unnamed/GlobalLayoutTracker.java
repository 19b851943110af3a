// Stand-in for an analytics SDK's layout listener: counts the global layout passes of an activity.
package unnamed;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlobalLayoutTracker implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final HashMap TRACKERS = new HashMap();

    public final AtomicBoolean listening = new AtomicBoolean();
    public final WeakReference activityRef;
    public int layouts;

    public GlobalLayoutTracker(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    public void refresh() {
        layouts++;
    }

    @Override
    public void onGlobalLayout() {
        refresh();
    }
}
