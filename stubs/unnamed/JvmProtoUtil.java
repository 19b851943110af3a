// Stand-in for Kotlin metadata's JvmProtoBufUtil: the JVM field of a property.
package unnamed;

public final class JvmProtoUtil {
    public static FieldDescriptor getFieldDescriptor(ProtoProperty proto, NameTable names, TypeList types, boolean requireFieldEntry) {
        PropertySignature signature = (PropertySignature) ProtoExtensions.getExtensionOrNull(proto, JvmSignatures.PROPERTY_SIGNATURE);
        if (signature == null) {
            return null;
        }
        FieldSignature field = (signature.flags & 1) == 1 ? signature.field : null;
        if (field == null) {
            return requireFieldEntry ? null
                    : new FieldDescriptor(names.getString(proto.nameIndex), types.getDescriptor(proto.returnTypeIndex));
        }
        // Kotlin's util uses the property's name or type where the field lacks either.
        return new FieldDescriptor(names.getString(field.nameIndex), names.getString(field.descIndex));
    }
}
