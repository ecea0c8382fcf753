/*
 * Keeps nodes in an array-backed binary min-heap where slot i has children at 2i+1 and 2i+2, and
 * each node records its own slot so it can be removed from the middle. add appends a node and
 * sifts it up, removeAt fills the freed slot with the last node and sifts that node up or down,
 * and poll takes the root while holding the heap's lock. Once placed, nodes change slots only
 * through swap, which rewrites both nodes' indexes.
 */
package app.util2;

import app.util.EventLoopImplBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/** Binary min-heap whose nodes keep track of their own position. */
public class NodeHeap<T extends HeapNode & Comparable<? super T>> {
    private volatile int size = 0;
    public T[] nodes;

    public final void add(T node) {
        // Every node must be an EventLoopImplBase.DelayedTask, or this cast throws
        // ClassCastException.
        EventLoopImplBase.DelayedTask task = (EventLoopImplBase.DelayedTask)node;
        task.setHeap(this);
        HeapNode[] nodes = this.nodes;
        // The array starts with four slots and doubles when full, so the fifth add grows it from 4
        // to 8.
        if (nodes == null) {
            nodes = new HeapNode[4];
            this.nodes = (T[])nodes;
        } else if (this.size >= nodes.length) {
            Object[] copyOf = Arrays.copyOf(nodes, this.size * 2);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
            nodes = (HeapNode[])copyOf;
            this.nodes = (T[])nodes;
        }
        int index = this.size;
        this.size = index + 1;
        nodes[index] = task;
        task.index = index;
        siftUp(index);
    }

    /**
     * The caller must pass a slot below the current size. Example: with five nodes, removeAt(1)
     * drops size to 4 and swaps slots 1 and 4. The moved node then goes up if it is smaller than
     * slot 0, otherwise down.
     */
    public final T removeAt(int i) {
        T[] nodes = this.nodes;
        Intrinsics.checkNotNull(nodes);
        this.size--;
        siftDown:
        {
            if (i < this.size) {
                // Move the last node into the freed slot, then restore the heap order.
                swap(i, this.size);
                int parent = (i - 1) / 2;
                if (i > 0) {
                    HeapNode node = nodes[i];
                    Intrinsics.checkNotNull(node);
                    Comparable comparable = (Comparable)node;
                    HeapNode parentNode = nodes[parent];
                    Intrinsics.checkNotNull(parentNode);
                    if (comparable.compareTo(parentNode) < 0) {
                        swap(i, parent);
                        siftUp(parent);
                        break siftDown;
                    }
                }
                // Each round follows the smaller child, taking the right one only when it is
                // strictly smaller, and stops once the node is no larger than that child; from
                // slot 2 the children are 5 and 6.
                while (true) {
                    int child = (i * 2) + 1;
                    if (child >= this.size) {
                        break;
                    }
                    T[] current = this.nodes;
                    Intrinsics.checkNotNull(current);
                    int right = child + 1;
                    if (right < this.size) {
                        HeapNode rightNode = current[right];
                        Intrinsics.checkNotNull(rightNode);
                        Comparable comparable = (Comparable)rightNode;
                        HeapNode leftNode = current[child];
                        Intrinsics.checkNotNull(leftNode);
                        if (comparable.compareTo(leftNode) < 0) {
                            child = right;
                        }
                    }
                    HeapNode node = current[i];
                    Intrinsics.checkNotNull(node);
                    Comparable comparable = (Comparable)node;
                    HeapNode childNode = current[child];
                    Intrinsics.checkNotNull(childNode);
                    if (comparable.compareTo(childNode) <= 0) {
                        break;
                    }
                    swap(i, child);
                    i = child;
                }
            }
        }
        // The removed node now sits at index size; it is detached with no heap and index -1, and
        // its slot is cleared.
        HeapNode removed = nodes[this.size];
        Intrinsics.checkNotNull(removed);
        removed.setHeap(null);
        removed.setHeapIndex(-1);
        nodes[this.size] = null;
        return (T)removed;
    }

    public final synchronized T poll() {
        if (this.size <= 0) {
            return null;
        } else {
            return (T)removeAt(0);
        }
    }

    /**
     * Returns null before the first add and once the heap is emptied, because removing the last
     * node clears slot 0.
     */
    public final T peek() {
        T[] nodes = this.nodes;
        if (nodes != null) {
            return (T)nodes[0];
        }
        return null;
    }

    public final boolean isEmpty() {
        return this.size == 0;
    }

    /**
     * Climbs while the parent is strictly larger, so equal keys stay put; from slot 6 it compares
     * with slot 2, then with slot 0.
     */
    public final void siftUp(int i) {
        while (true) {
            if (i <= 0) {
                return;
            }
            T[] nodes = this.nodes;
            Intrinsics.checkNotNull(nodes);
            int parent = (i - 1) / 2;
            HeapNode parentNode = nodes[parent];
            Intrinsics.checkNotNull(parentNode);
            Comparable comparable = (Comparable)parentNode;
            HeapNode node = nodes[i];
            Intrinsics.checkNotNull(node);
            if (comparable.compareTo(node) <= 0) {
                return;
            }
            swap(i, parent);
            i = parent;
        }
    }

    public final void swap(int i, int i2) {
        T[] nodes = this.nodes;
        Intrinsics.checkNotNull(nodes);
        HeapNode first = nodes[i2];
        Intrinsics.checkNotNull(first);
        HeapNode second = nodes[i];
        Intrinsics.checkNotNull(second);
        nodes[i] = (T)first;
        nodes[i2] = (T)second;
        first.setHeapIndex(i);
        second.setHeapIndex(i2);
    }
}
