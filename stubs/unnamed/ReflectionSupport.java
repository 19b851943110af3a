// Stand-in for a standard library's reflection factory: wraps a Java class in a TypeRef.
package unnamed;

public class ReflectionSupport {
    public static final ReflectionSupport factory = new ReflectionSupport();

    public TypeRef classFor(Class type) {
        return new TypeRef(type);
    }
}
