// Stand-in for a permissions library's request: the permissions and the texts of its rationale dialog.
package unnamed;

public class PermissionRequest {
    public String[] permissions;
    public String rationale;
    public String positiveButton;
    public String negativeButton;
}
