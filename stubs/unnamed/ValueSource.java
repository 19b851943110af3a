// Stand-in for a library's source of a value.
package unnamed;

public interface ValueSource {
}
