package app.util2;

import static org.junit.Assert.*;

import app.util.h0_2;
import app.util.m0_2;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.ThreadContextElementKt;
import org.junit.Test;

public class CoroutinePartsTest {
    static class Loop extends m0_2 {
        int shutdowns;
        @Override public void dispatch(CoroutineContext context, Runnable block) { }
        @Override public void a0() { shutdowns++; }
    }

    @Test
    public void queueRunsTasksInOrderAcrossGrowth() {
        Loop loop = new Loop();
        assertFalse(loop.Z());
        List<Integer> ran = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            final int n = i;
            loop.W(new h0_2<Object>() { @Override public void run() { ran.add(n); } });
            if (i < 10) assertTrue(loop.Z()); // head moves off 0 before the buffer wraps and grows
        }
        while (loop.Z()) { }
        for (int i = 0; i < 40; i++) assertEquals(i, (int) ran.get(i));
    }

    @Test
    public void useCountShutsDownOnlyAfterASmallUnit() {
        Loop loop = new Loop();
        loop.X(true);
        assertTrue(loop.Y());
        loop.U();
        assertFalse(loop.Y());
        assertEquals(0, loop.shutdowns);
        loop.X(false);
        loop.U();
        assertEquals(1, loop.shutdowns);
    }

    @Test
    public void threadContextUpdatesAndRestoresElements() {
        ThreadLocal<String> a = new ThreadLocal<>(), b = new ThreadLocal<>();
        a.set("a0");
        b.set("b0");
        CoroutineContext both = ThreadContextElementKt.asContextElement(a, "a1").plus(ThreadContextElementKt.asContextElement(b, "b1"));
        Object state = ThreadContextKt.updateThreadContext(both, null);
        assertTrue(state instanceof ScopeState);
        assertEquals("a1" + "b1", a.get() + b.get());
        ThreadContextKt.restoreThreadContext(both, state);
        assertEquals("a0" + "b0", a.get() + b.get());

        CoroutineContext one = ThreadContextElementKt.asContextElement(a, "a2");
        state = ThreadContextKt.updateThreadContext(one, null);
        assertEquals("a0", state);
        assertEquals("a2", a.get());
        ThreadContextKt.restoreThreadContext(one, state);
        assertEquals("a0", a.get());
        assertSame(ThreadContextKt.getNoThreadElements(), ThreadContextKt.updateThreadContext(EmptyCoroutineContext.INSTANCE, null));
    }

    @Test
    public void resumableContinuationHandsResultToCaller() {
        Object[] got = new Object[1];
        Continuation<String> caller = new Continuation<String>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { got[0] = result; }
        };
        ResumableContinuation<String> direct = new ResumableContinuation<>(EmptyCoroutineContext.INSTANCE, caller);
        assertNull(direct.getCallerFrame());
        direct.resumeWith("now");
        assertEquals("now", got[0]);

        // With a running child, completion waits and then resumes the caller through afterCompletion.
        ResumableContinuation<String> waiting = new ResumableContinuation<>(EmptyCoroutineContext.INSTANCE, caller);
        CompletableJob child = JobKt.Job(waiting);
        waiting.resumeWith("later");
        assertEquals("now", got[0]);
        child.complete();
        assertEquals("later", got[0]);
    }
}
