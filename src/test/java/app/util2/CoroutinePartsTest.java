/*
 * Unit tests for coroutine support parts. NodeHeap orders delayed tasks by nanoTime. The tests
 * also cover an EventLoop's unconfined queue and use count, and setting and restoring thread-local
 * values from context elements. ResumableContinuation resumes its caller at once, or only after a
 * child job ends. assertPolls is the shared heap check: each node's recorded index must match its
 * slot, polls must come in ascending time, every polled task must be unlinked, and the heap must
 * end empty.
 */
package app.util2;

import static kotlinx.coroutines.ThreadContextElementKt.asContextElement;
import static org.junit.Assert.*;

import app.util.EventLoopImplBase.DelayedTask;
import app.util.DispatchedTask;
import app.util.EventLoop;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;
import org.junit.Test;

/** NodeHeap of delayed tasks, the event loop's queue, the thread context and ResumableContinuation. */
public class CoroutinePartsTest {
    private static NodeHeap<DelayedTask> heapOf(long... times) {
        NodeHeap<DelayedTask> heap = new NodeHeap<>();
        for (long t : times) heap.add(new DelayedTask(t));
        return heap;
    }

    private static void assertPolls(NodeHeap<DelayedTask> heap, long... order) {
        HeapNode[] nodes = ((NodeHeap) heap).nodes;
        // Slots 0 to n-1 of the backing array must hold nodes whose own heap index equals the
        // slot.
        for (int i = 0; i < order.length; i++) assertEquals(i, nodes[i].getHeapIndex());
        for (long t : order) {
            DelayedTask task = heap.poll();
            assertEquals(t, task.nanoTime);
            // A polled task is unlinked: its index is -1 and it has no heap.
            assertEquals(-1, task.index);
            assertNull(task.getHeap());
        }
        assertNull(heap.peek());
        assertTrue(heap.isEmpty());
    }

    @Test
    public void heapPollsInTimeOrder() {
        // Times added out of order, with 0 added last, must still poll in ascending order.
        NodeHeap<DelayedTask> heap = heapOf(50, 10, 40, 30, 20, 60, 0);
        assertPolls(heap, 0, 10, 20, 30, 40, 50, 60);
    }

    @Test
    public void heapRemoveAt() {
        // Each time added here is no smaller than its parent slot, so the array stays in insertion
        // order. The slot numbers in the removeAt checks rely on this.
        NodeHeap<DelayedTask> heap = heapOf(0, 100, 10, 110, 120, 11, 12);
        assertEquals(110, heap.removeAt(3).nanoTime); // 12 fills slot 3, then rises above 100
        assertPolls(heap, 0, 10, 11, 12, 100, 120);
        heap = heapOf(0, 10, 20, 30, 40, 50, 60);
        assertEquals(10, heap.removeAt(1).nanoTime); // 60 fills slot 1, then sinks below 30
        assertPolls(heap, 0, 20, 30, 40, 50, 60);
    }

    /**
     * An event loop that dispatches nothing and counts shutdown calls.
     */
    static class Loop extends EventLoop {
        int shutdowns;
        @Override public void dispatch(CoroutineContext context, Runnable block) { }
        @Override public void shutdown() { shutdowns++; }
    }

    @Test
    public void queueAndUseCount() {
        Loop loop = new Loop();
        // An empty unconfined queue reports that nothing was processed.
        assertFalse(loop.processUnconfinedEvent());
        List<Integer> ran = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            final int n = i;
            loop.dispatchUnconfined(new DispatchedTask<Object>() { @Override public void run() { ran.add(n); } });
            if (i < 10) assertTrue(loop.processUnconfinedEvent()); // head leaves 0 before the buffer wraps and grows
        }
        // Drains the remaining 30 tasks. The run order must still be 0 to 39, the dispatch order.
        while (loop.processUnconfinedEvent()) { }
        for (int i = 0; i < 40; i++) assertEquals(i, (int) ran.get(i));

        // After only an unconfined use, dropping back to zero leaves the loop inactive and not
        // shut down. After a plain use, the release shuts it down exactly once.
        loop.incrementUseCount(true);
        assertTrue(loop.isUnconfinedLoopActive());
        loop.decrementUseCount();
        assertFalse(loop.isUnconfinedLoopActive());
        assertEquals(0, loop.shutdowns);
        loop.incrementUseCount(false);
        loop.decrementUseCount();
        assertEquals(1, loop.shutdowns);
    }

    @Test
    public void threadContext() {
        ThreadLocal<String> a = new ThreadLocal<>(), b = new ThreadLocal<>();
        a.set("a0");
        b.set("b0");
        CoroutineContext both = asContextElement(a, "a1").plus(asContextElement(b, "b1"));
        Object state = ThreadContextKt.updateThreadContext(both, null);
        // With two elements, the returned state is a ScopeState, and restoring brings back both
        // old values a0 and b0.
        assertTrue(state instanceof ScopeState);
        assertEquals("a1" + "b1", a.get() + b.get());
        ThreadContextKt.restoreThreadContext(both, state);
        assertEquals("a0" + "b0", a.get() + b.get());

        CoroutineContext one = asContextElement(a, "a2");
        state = ThreadContextKt.updateThreadContext(one, null);
        // With one element, the state is simply the old value a0.
        assertEquals("a0" + "a2", state + a.get());
        ThreadContextKt.restoreThreadContext(one, state);
        assertEquals("a0", a.get());
        // An empty context returns the shared no-elements marker.
        assertSame(ThreadContextKt.getNoThreadElements(), ThreadContextKt.updateThreadContext(EmptyCoroutineContext.INSTANCE, null));
    }

    @Test
    public void resumableContinuation() {
        Object[] got = new Object[1];
        Continuation<String> caller = new Continuation<String>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { got[0] = result; }
        };
        ResumableContinuation<String> direct = new ResumableContinuation<>(EmptyCoroutineContext.INSTANCE, caller);
        // Without a child job, resumeWith hands the result to the caller at once.
        direct.resumeWith("now");
        assertEquals("now", got[0]);
        // With a running child the caller is resumed only when the child ends (afterCompletion).
        ResumableContinuation<String> waiting = new ResumableContinuation<>(EmptyCoroutineContext.INSTANCE, caller);
        CompletableJob child = JobKt.Job(waiting);
        waiting.resumeWith("later");
        // The caller still holds "now" while the child is active. Completing the child then
        // delivers "later".
        assertEquals("now", got[0]);
        child.complete();
        assertEquals("later", got[0]);
    }
}
