// Stand-in for Kotlin metadata's getExtensionOrNull.
package unnamed;

public final class ProtoExtensions {
    public static Object getExtensionOrNull(ProtoProperty proto, ExtensionField field) {
        return proto.extensions.get(field);
    }
}
