// Stand-in for Kotlin reflection's KFunction.
package unnamed;

public interface FunctionRef extends CallableRef {
}
