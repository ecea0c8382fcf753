package app.util2;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class ScopeState {
    public int index;
    public final CoroutineContext context;
    public final Object[] values;
    public final ThreadContextElement<Object>[] elements;

    /**
     * Both arrays get i slots, so values and elements can be indexed in parallel.
     */
    public ScopeState(CoroutineContext coroutineContext, int i) {
        this.context = coroutineContext;
        this.values = new Object[i];
        this.elements = new ThreadContextElement[i];
    }
}
