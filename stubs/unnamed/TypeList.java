// Stand-in for Kotlin metadata's type table: the JVM descriptors of types by index.
package unnamed;

public class TypeList {
    private final String[] descriptors;

    public TypeList(String... descriptors) {
        this.descriptors = descriptors;
    }

    public String getDescriptor(int index) {
        return descriptors[index];
    }
}
