// Stand-in for Kotlin reflection's KMutableProperty.Setter: the setter function of a property.
package unnamed;

public interface PropertySetterRef extends FunctionRef {
    PropertyRef getProperty();
}
