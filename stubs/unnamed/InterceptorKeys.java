// Stand-in for the key of a coroutine context's continuation interceptor.
package unnamed;

public final class InterceptorKeys {
    public static final Object KEY = new Object();
}
