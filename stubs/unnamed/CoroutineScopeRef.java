// Stand-in for a coroutine scope: it holds a coroutine context.
package unnamed;

public interface CoroutineScopeRef {
    CoroutineCtx getCoroutineContext();
}
