// Stand-in for protobuf's extension registry: the extension fields it knows.
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ProtoRegistry {
    public final List<ExtensionField> fields;

    public ProtoRegistry(ExtensionField... fields) {
        this.fields = Arrays.asList(fields);
    }
}
