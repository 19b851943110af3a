// Stand-in for a compiler's type attribute key that a type origin may be wrapped with.
package unnamed;

public class OriginKey {
}
