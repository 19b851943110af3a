// Stand-in for Kotlin metadata's property message: its name, return type and extensions.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ProtoProperty {
    public final int nameIndex;
    public final int returnTypeIndex;
    public final Map<ExtensionField, Object> extensions = new HashMap<>();

    public ProtoProperty(int nameIndex, int returnTypeIndex) {
        this.nameIndex = nameIndex;
        this.returnTypeIndex = returnTypeIndex;
    }
}
