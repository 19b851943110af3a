// Stand-in for Kotlin reflection's KProperty.Getter: the getter function of a property.
package unnamed;

public interface PropertyGetterRef extends FunctionRef {
    PropertyRef getProperty();
}
