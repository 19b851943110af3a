// Stand-in for a compiler's simple (non-flexible) type origin.
package unnamed;

public class SimpleOrigin extends OriginType {
}
