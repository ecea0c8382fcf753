/*
 * Wraps a caller's continuation as a scoped coroutine that hands its final result back to that
 * caller. afterResume resumes the continuation directly, while afterCompletion goes through its
 * interceptor with cancellation checked. Exposing the caller as the next stack frame lets stack
 * traces continue into the caller.
 */
package app.util2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public class ResumableContinuation<T> extends AbstractCoroutine<T> implements CoroutineStackFrame {
    public final Continuation<T> continuation;

    public ResumableContinuation(CoroutineContext context, Continuation<? super T> continuation) {
        // The two flags ask the base class to attach to the parent job found in the context and to
        // start in the active state.
        super(context, true, true);
        this.continuation = (Continuation<T>)continuation;
    }

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public void afterResume(Object state) {
        this.continuation.resumeWith(CompletionStateKt.recoverResult(state, this.continuation));
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation<T> continuation = this.continuation;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame)continuation;
        }
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public void afterCompletion(Object state) {
        DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(this.continuation), CompletionStateKt.recoverResult(state, this.continuation), null);
    }
}
