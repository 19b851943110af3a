// Stand-in for a compiler's type origin wrapped with a key.
package unnamed;

public interface WrappedOrigin {
    OriginType getOrigin();

    OriginKey getKey();
}
