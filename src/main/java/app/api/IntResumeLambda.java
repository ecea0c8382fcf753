package app.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import runtime.AbstractFunction;

public final class IntResumeLambda extends AbstractFunction implements Function1<Object, Object> {

    public final Continuation<Integer> continuation;

    /**
     * Takes any Number, passes its int value to continuation.m and returns n3.h_2.a.
     */
    @Override
    public final Object invoke(final Object p1) {
        final int param = ((Number) p1).intValue();
        continuation.resumeWith(param);
        return Unit.INSTANCE;
    }

    public IntResumeLambda(final Continuation<? super Integer> appContinuation) {
        super(1);
        continuation = (Continuation<Integer>)appContinuation;
    }
}
