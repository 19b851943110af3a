// Stand-in for Kotlin reflection's KCallable: any function or property reference.
package unnamed;

public interface CallableRef {
}
