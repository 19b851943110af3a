// Stand-in for the empty coroutine context.
package unnamed;

import java.util.Collections;

public final class EmptyContext extends CoroutineCtx {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
        super(Collections.emptyList());
    }
}
