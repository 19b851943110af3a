// Stand-in for a compiler's simple type origin wrapped with a key.
package unnamed;

public class KeyedSimpleOrigin extends SimpleOrigin implements WrappedOrigin {
    private final SimpleOrigin origin;
    private final OriginKey key;

    public KeyedSimpleOrigin(SimpleOrigin origin, OriginKey key) {
        this.origin = origin;
        this.key = key;
    }

    @Override
    public OriginType getOrigin() {
        return origin;
    }

    @Override
    public OriginKey getKey() {
        return key;
    }
}
