package app.api;

import w3.l_2;

public final class IntResumeLambda extends x3.i_2 implements l_2 {

    public final f4.f_2<Integer> continuation;

    /**
     * Takes any Number, passes its int value to continuation.m and returns n3.h_2.a.
     */
    @Override
    public final Object invoke(final Object p1) {
        final int param = ((Number) p1).intValue();
        continuation.m(param);
        return n3.h_2.a;
    }

    public IntResumeLambda(final f4.f_2<? super Integer> appContinuation) {
        super(1);
        continuation = (f4.f_2<Integer>)appContinuation;
    }
}
