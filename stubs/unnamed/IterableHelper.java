// Stand-in for a standard library's filterNotNull: the non-null items of an Iterable.
package unnamed;

import java.util.ArrayList;

public final class IterableHelper {
    public static ArrayList toArrayList(Iterable items) {
        ArrayList result = new ArrayList();
        for (Object item : items) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
