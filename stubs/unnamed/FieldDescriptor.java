// Stand-in for Kotlin metadata's JVM field signature: a field's name and descriptor.
package unnamed;

public class FieldDescriptor {
    public final String name;
    public final String desc;

    public FieldDescriptor(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }
}
