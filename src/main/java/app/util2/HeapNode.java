/*
 * Contract for items that record which heap holds them and at which slot.
 */
package app.util2;

public interface HeapNode {
    int getHeapIndex();
    NodeHeap<?> getHeap();
    void setHeap(NodeHeap<?> heap);
    void setHeapIndex(int index);
}
