// Stand-in for the stack frame of an undispatched coroutine: keeps a context and its old value to restore later.
package unnamed;

public class UndispatchedFrame implements StackFrameRef {
    private final StackFrameRef callerFrame;
    public CoroutineCtx savedContext;
    public Object savedOldValue;

    public UndispatchedFrame(StackFrameRef callerFrame) {
        this.callerFrame = callerFrame;
    }

    @Override
    public StackFrameRef getCallerFrame() {
        return callerFrame;
    }

    public void attachContext(CoroutineCtx context, Object oldValue) {
        savedContext = context;
        savedOldValue = oldValue;
    }
}
