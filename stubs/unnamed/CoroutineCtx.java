// Stand-in for a coroutine context: an immutable ordered set of elements, one per key.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CoroutineCtx {
    private final List<ContextElement> elements;

    CoroutineCtx(List<ContextElement> elements) {
        this.elements = elements;
    }

    List<ContextElement> elements() {
        return elements;
    }

    public ContextElement get(Object key) {
        for (ContextElement element : elements()) {
            if (element.key.equals(key)) {
                return element;
            }
        }
        return null;
    }

    public Object fold(Object initial, ContextFoldOp operation) {
        Object result = initial;
        for (ContextElement element : elements()) {
            result = operation.invoke(result, element);
        }
        return result;
    }

    /**
     * Unlike Kotlin's CoroutineContext.plus, which always moves the continuation interceptor to
     * the end, this stub keeps first-seen order, with added elements last.
     */
    public CoroutineCtx plus(CoroutineCtx other) {
        LinkedHashMap<Object, ContextElement> byKey = new LinkedHashMap<>();
        for (ContextElement element : elements()) {
            byKey.put(element.key, element);
        }
        for (ContextElement element : other.elements()) {
            byKey.remove(element.key);
            byKey.put(element.key, element);
        }
        if (byKey.isEmpty()) {
            return EmptyContext.INSTANCE;
        }
        if (byKey.size() == 1) {
            return byKey.values().iterator().next();
        }
        return new CoroutineCtx(new ArrayList<>(byKey.values()));
    }
}
