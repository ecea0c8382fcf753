package app.util2;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class ScopeState {
    public int index;
    public final CoroutineContext context;
    public final Object[] values;
    public final ThreadContextElement<Object>[] continuations;

    /**
     * Both arrays get i slots, so values and continuations can be indexed in parallel.
     */
    public ScopeState(CoroutineContext coroutineContext, int i) {
        this.context = coroutineContext;
        this.values = new Object[i];
        this.continuations = new ThreadContextElement[i];
    }
}
