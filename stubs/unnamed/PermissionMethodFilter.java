// Stand-in for a permissions library's filter: accepts an AfterPermissionResult annotation of the given request code.
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

public class PermissionMethodFilter {
    private final int requestCode;

    public PermissionMethodFilter(List granted, int requestCode, List denied) {
        this.requestCode = requestCode;
    }

    public Object invoke(Annotation annotation) {
        return annotation instanceof AfterPermissionResult && ((AfterPermissionResult) annotation).value() == requestCode;
    }
}
