// Stand-in for the holder of the default coroutine dispatcher.
package unnamed;

public final class DispatcherHolder {
    public static final DispatcherContext DEFAULT = new DispatcherContext();
}
