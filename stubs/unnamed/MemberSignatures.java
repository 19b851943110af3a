// Stand-in for Kotlin metadata's MemberSignature factory.
package unnamed;

public final class MemberSignatures {
    public static MemberSignature fromFieldDescriptor(FieldDescriptor descriptor) {
        return new MemberSignature(descriptor.name + "#" + descriptor.desc);
    }
}
