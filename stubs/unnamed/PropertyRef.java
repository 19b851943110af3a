// Stand-in for Kotlin reflection's KProperty: a property with its getter.
package unnamed;

public interface PropertyRef extends CallableRef {
    FunctionRef getGetter();
}
