// Stand-in for a standard library's class mapping: gives back the Java class of a TypeRef.
package unnamed;

public final class ClassMapping {
    public static Class toJavaClass(TypeRef type) {
        return type.type;
    }
}
