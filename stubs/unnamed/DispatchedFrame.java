// Stand-in for the stack frame of a dispatched continuation.
package unnamed;

public class DispatchedFrame implements StackFrameRef {
    private final StackFrameRef callerFrame;

    public DispatchedFrame(StackFrameRef callerFrame) {
        this.callerFrame = callerFrame;
    }

    @Override
    public StackFrameRef getCallerFrame() {
        return callerFrame;
    }
}
