// Stand-in for a compiler's type origin.
package unnamed;

public class OriginType extends OriginKey {
}
