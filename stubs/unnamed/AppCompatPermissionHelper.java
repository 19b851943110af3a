// Stand-in for a permissions library's helper of an AppCompatActivity.
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public class AppCompatPermissionHelper extends PermissionHelper {
    public AppCompatPermissionHelper(AppCompatActivity activity) {
        host = activity;
    }
}
