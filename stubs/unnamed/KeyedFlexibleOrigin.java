// Stand-in for a compiler's flexible type origin wrapped with a key.
package unnamed;

public class KeyedFlexibleOrigin extends FlexibleOrigin implements WrappedOrigin {
    private final FlexibleOrigin origin;
    private final OriginKey key;

    public KeyedFlexibleOrigin(FlexibleOrigin origin, OriginKey key) {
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
