// Stand-in for Kotlin metadata's JVM property signature: flag 1 marks a field entry, flag 2 a synthetic-method entry.
package unnamed;

public class PropertySignature {
    public final int flags;
    public final FieldSignature field;
    public final FieldSignature signatureEntry;

    public PropertySignature(int flags, FieldSignature field, FieldSignature signatureEntry) {
        this.flags = flags;
        this.field = field;
        this.signatureEntry = signatureEntry;
    }
}
