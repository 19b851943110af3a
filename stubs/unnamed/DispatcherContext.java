// Stand-in for a coroutine dispatcher: a context element under the interceptor key.
package unnamed;

public class DispatcherContext extends ContextElement {
    public DispatcherContext() {
        super(InterceptorKeys.KEY, false);
    }
}
