package app.util2;

import static org.junit.Assert.*;

import app.util.EventLoopImplBase.DelayedTask;
import org.junit.Test;

public class NodeHeapTest {
    private static NodeHeap<DelayedTask> heapOf(long... times) {
        NodeHeap<DelayedTask> heap = new NodeHeap<>();
        for (long t : times) heap.add(new DelayedTask(t));
        return heap;
    }

    private static void assertHeap(NodeHeap<DelayedTask> heap, long... pollOrder) {
        HeapNode[] nodes = ((NodeHeap) heap).nodes; // storage is a HeapNode[]
        for (int i = 0; i < pollOrder.length; i++) {
            assertEquals(i, nodes[i].getHeapIndex());
            assertSame(heap, nodes[i].getHeap());
        }
        for (long t : pollOrder) {
            DelayedTask task = heap.poll();
            assertEquals(t, task.nanoTime);
            assertEquals(-1, task.index);
            assertNull(task.getHeap());
        }
        assertNull(heap.poll());
        assertNull(heap.peek());
        assertTrue(heap.isEmpty());
    }

    @Test
    public void pollsInTimeOrderAfterGrowing() {
        NodeHeap<DelayedTask> heap = heapOf(50, 10, 40, 30, 20, 60, 0);
        assertEquals(8, ((NodeHeap) heap).nodes.length);
        assertEquals(0, heap.peek().nanoTime);
        assertHeap(heap, 0, 10, 20, 30, 40, 50, 60);
    }

    @Test
    public void removeAtMovesLastNodeUpWhenSmallerThanParent() {
        NodeHeap<DelayedTask> heap = heapOf(0, 100, 10, 110, 120, 11, 12);
        DelayedTask removed = heap.removeAt(3);
        assertEquals(110, removed.nanoTime);
        assertEquals(-1, removed.index);
        assertEquals(12, ((DelayedTask) ((NodeHeap) heap).nodes[1]).nanoTime);
        assertHeap(heap, 0, 10, 11, 12, 100, 120);
    }

    @Test
    public void removeAtMovesLastNodeDown() {
        NodeHeap<DelayedTask> heap = heapOf(0, 10, 20, 30, 40, 50, 60);
        assertEquals(10, heap.removeAt(1).nanoTime);
        assertHeap(heap, 0, 20, 30, 40, 50, 60);
    }
}
