// Stand-in for a permissions library's helper of a plain Activity.
package unnamed;

import android.app.Activity;

public class ActivityPermissionHelper extends PermissionHelper {
    public ActivityPermissionHelper(Activity activity) {
        host = activity;
    }
}
