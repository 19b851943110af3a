// Stand-in for protobuf's extension field: the key of an extension of a metadata message.
package unnamed;

public class ExtensionField {
    public final String name;

    public ExtensionField(String name) {
        this.name = name;
    }
}
