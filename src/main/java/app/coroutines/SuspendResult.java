package app.coroutines;

import app.util.DialogHelper;

public class SuspendResult<T> extends DialogHelper<T> implements Resumable<T> {
    public SuspendResult(kotlin.coroutines.Continuation<? super T> delegate) {
        super(delegate);
    }
}
