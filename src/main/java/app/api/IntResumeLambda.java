package app.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import runtime.AbstractFunction;

public final class IntResumeLambda extends AbstractFunction implements Function1 {

    public final Continuation<Integer> continuation;

    /**
     * Takes any Number, resumes continuation with its int value and returns Unit.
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
