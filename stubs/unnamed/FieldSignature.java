// Stand-in for Kotlin metadata's JVM member signature: name and descriptor as name-table indexes.
package unnamed;

public class FieldSignature {
    public final int nameIndex;
    public final int descIndex;

    public FieldSignature(int nameIndex, int descIndex) {
        this.nameIndex = nameIndex;
        this.descIndex = descIndex;
    }
}
