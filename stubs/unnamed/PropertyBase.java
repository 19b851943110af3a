// Stand-in for Kotlin reflection's base of property implementations.
package unnamed;

public interface PropertyBase extends PropertyRef {
}
