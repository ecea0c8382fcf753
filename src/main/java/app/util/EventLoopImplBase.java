/*
 * DelayedTask is a heap node ordered by its nanoTime. NodeHeap reads and writes the node's index
 * and owning heap through the HeapNode accessors.
 */
package app.util;

import app.util2.HeapNode;
import app.util2.NodeHeap;

/** Holds the delayed-task node kept in a NodeHeap, ordered by its time. */
public abstract class EventLoopImplBase {
    public static class DelayedTask implements HeapNode, Comparable<DelayedTask> {
        public final long nanoTime;
        /**
         * Starts at -1, before any heap has placed the node.
         */
        public int index = -1;
        private NodeHeap<?> heap;

        public DelayedTask(long nanoTime) {
            this.nanoTime = nanoTime;
        }

        @Override
        public int compareTo(DelayedTask other) {
            // Compares by the sign of the difference: 5 against 3 gives 1, and equal times give 0.
            return Long.signum(nanoTime - other.nanoTime);
        }

        @Override
        public int getHeapIndex() {
            return index;
        }

        @Override
        public void setHeapIndex(int index) {
            this.index = index;
        }

        @Override
        public NodeHeap<?> getHeap() {
            return heap;
        }

        @Override
        public void setHeap(NodeHeap<?> heap) {
            this.heap = heap;
        }
    }
}
