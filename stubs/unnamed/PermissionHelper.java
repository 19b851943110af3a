// Stand-in for a permissions library's helper: asks the host activity for permissions, with a rationale dialog.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

public abstract class PermissionHelper {
    public Activity host;

    public boolean shouldShowRationale(String permission) {
        return host.shouldShowRequestPermissionRationale(permission);
    }

    public void requestPermissions(String[] permissions) {
        host.requestPermissions(permissions, 6868);
    }

    public void showRationaleDialog(PermissionRequest request) {
        new AlertDialog.Builder(host)
                .setMessage(request.rationale)
                .setPositiveButton(request.positiveButton, (dialog, which) -> requestPermissions(request.permissions))
                .setNegativeButton(request.negativeButton, null)
                .show();
    }
}
