package app.util;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * The cancellable continuation a suspend call written in Java resumes (kotlinx's own).
 */
public class DialogHelper<T> extends CancellableContinuationImpl<T> implements Continuation<T> {
    public DialogHelper(kotlin.coroutines.Continuation<? super T> delegate) {
        super(delegate, 1);
    }
}
