// Stand-in for a continuation's stack frame, which knows the frame of its caller.
package unnamed;

public interface StackFrameRef extends ContinuationRef {
    StackFrameRef getCallerFrame();
}
