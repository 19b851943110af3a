// Stand-in for Kotlin reflection's KMutableProperty: a property with a getter and a setter.
package unnamed;

public interface MutablePropertyRef extends PropertyBase {
    FunctionRef getSetter();
}
