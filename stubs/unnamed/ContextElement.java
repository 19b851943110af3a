// Stand-in for a coroutine context element: a context of one element under its key.
package unnamed;

import java.util.Collections;
import java.util.List;

public class ContextElement extends CoroutineCtx {
    public final Object key;
    public final boolean copiedForChild;

    public ContextElement(Object key, boolean copiedForChild) {
        super(null);
        this.key = key;
        this.copiedForChild = copiedForChild;
    }

    @Override
    List<ContextElement> elements() {
        return Collections.singletonList(this);
    }

    public ContextElement copyForChild() {
        return new ContextElement(key, copiedForChild);
    }
}
