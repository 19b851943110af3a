// Stand-in for Kotlin metadata's JVM extensions: the property signature extension.
package unnamed;

public final class JvmSignatures {
    public static final ExtensionField PROPERTY_SIGNATURE = new ExtensionField("propertySignature");
}
