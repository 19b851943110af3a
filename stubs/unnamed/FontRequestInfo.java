// Stand-in for AndroidX's FontRequest: a query to a font provider and the certificates it must be signed with.
package unnamed;

import java.util.List;

public class FontRequestInfo {
    public final String authority;
    public final String packageName;
    public final String query;
    public final List certificates;

    public FontRequestInfo(String authority, String packageName, String query, List certificates) {
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
        this.certificates = certificates;
    }
}
