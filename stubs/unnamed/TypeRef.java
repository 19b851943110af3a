// Stand-in for a standard library's class reference: holds a Java class.
package unnamed;

public class TypeRef {
    public final Class type;

    public TypeRef(Class type) {
        this.type = type;
    }
}
