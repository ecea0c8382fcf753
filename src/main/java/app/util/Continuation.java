package app.util;

import kotlinx.coroutines.CancellableContinuation;

/**
 * kotlinx's cancellable continuation, resumed from Java with a plain value.
 */
public interface Continuation<T> extends CancellableContinuation<T> {
    default void resume(T value) {
        resumeWith(value);
    }
}
