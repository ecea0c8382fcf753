/*
 * Wraps a coroutine continuation that awaits an Integer as a one-argument Kotlin function, so code
 * that reports a number through a callback can resume that coroutine.
 */
package app.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class IntResumeLambda extends Lambda<Object> implements Function1<Object, Object> {

    public final Continuation<Integer> continuation;

    /**
     * Takes any Number, passes its int value to continuation.resumeWith and returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(final Object p1) {
        // A null or non-Number argument throws here, before the continuation is resumed.
        final int param = ((Number) p1).intValue();
        continuation.resumeWith(param);
        return Unit.INSTANCE;
    }

    public IntResumeLambda(final Continuation<? super Integer> continuation) {
        super(1);
        this.continuation = (Continuation<Integer>)continuation;
    }
}
