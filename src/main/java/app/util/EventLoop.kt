package app.util

import app.util2.ArrayQueue

abstract class EventLoop : kotlinx.coroutines.CoroutineDispatcher() {
    var useCount: Long = 0
    var shared = false
    var unconfinedQueue: ArrayQueue<DispatchedTask<*>>? = null

    fun dispatchUnconfined(task: DispatchedTask<*>) {
        val queue = unconfinedQueue ?: ArrayQueue<DispatchedTask<*>>().also { unconfinedQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // Wrapping with a size-1 mask needs a power-of-two array, and doubling keeps it one.
        queue.tail = (elements.size - 1) and (tail + 1)
        val head = queue.head
        // Ring buffer is full: double it and lay the elements out from index 0
        if (queue.tail == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any?>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = queue.elements
            val currentHead = queue.head
            // Appends the wrapped part, indices 0 until head, after the part that was at the tail.
            current.copyInto(grown, current.size - currentHead, endIndex = currentHead)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }

    fun processUnconfinedEvent(): Boolean {
        val queue = unconfinedQueue ?: return false
        val head = queue.head
        var next: Any? = null
        if (head != queue.tail) {
            val elements = queue.elements
            next = elements[head]
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            if (next == null) {
                throw NullPointerException("null cannot be cast to non-null type T of kotlinx.coroutines.internal.ArrayQueue")
            }
        }
        // Returns false when the queue is empty or was never created.
        val task = next as DispatchedTask<*>? ?: return false
        task.run()
        return true
    }

    fun decrementUseCount() {
        // A large unit is 2^32, a small one is 1. After one incrementUseCount(true), useCount is
        // 4294967296 and decrementUseCount brings it to 0; shutdown then runs only if a small unit
        // was ever added.
        useCount -= delta(true); if (useCount > 0L) return
        if (shared) shutdown()
    }

    fun delta(large: Boolean): Long = if (large) 0x1_0000_0000L else 1L

    fun incrementUseCount(large: Boolean) {
        useCount += delta(large)
        if (!large) shared = true
    }

    /**
     * True while at least one large unit's worth of count is held.
     */
    fun isUnconfinedLoopActive(): Boolean = useCount >= delta(true)

    open fun shutdown() {
    }
}

/** A task EventLoop queues and runs. */
abstract class DispatchedTask<T> : Runnable
