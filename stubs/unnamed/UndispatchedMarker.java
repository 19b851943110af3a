// Stand-in for the key of the context element that marks an undispatched coroutine.
package unnamed;

public final class UndispatchedMarker {
    public static final Object KEY = new Object();
}
