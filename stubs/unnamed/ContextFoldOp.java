// Stand-in for the fold operations on coroutine contexts: mode 2 asks whether any element is copied for a
// child; modes 3 and 4 add each element to the accumulated context, as a copy when it is copied for a child.
package unnamed;

public class ContextFoldOp {
    private final int mode;

    public ContextFoldOp(int mode) {
        this.mode = mode;
    }

    public Object invoke(Object accumulated, ContextElement element) {
        if (mode == 2) {
            return (Boolean) accumulated || element.copiedForChild;
        }
        return ((CoroutineCtx) accumulated).plus(element.copiedForChild ? element.copyForChild() : element);
    }
}
