// Stand-in for a compiler's flexible type origin.
package unnamed;

public class FlexibleOrigin extends OriginType {
}
