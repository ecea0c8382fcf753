package app.util

import app.util2.a_2

abstract class m0_2 : kotlinx.coroutines.CoroutineDispatcher() {
    var i: Long = 0
    var j = false
    var k: a_2<h0_2<*>>? = null

    fun W(task: h0_2<*>) {
        val queue = k ?: a_2<h0_2<*>>().also { k = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // Wrapping with a size-1 mask needs a power-of-two array, and doubling keeps it one.
        queue.c = (elements.size - 1) and (tail + 1)
        val head = queue.b
        // Ring buffer is full: double it and lay the elements out from index 0
        if (queue.c == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any?>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = queue.a
            val currentHead = queue.b
            // Appends the wrapped part, indices 0 until head, after the part that was at the tail.
            current.copyInto(grown, current.size - currentHead, endIndex = currentHead)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    fun Z(): Boolean {
        val queue = k ?: return false
        val head = queue.b
        var next: Any? = null
        if (head != queue.c) {
            val elements = queue.a
            next = elements[head]
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            if (next == null) {
                throw NullPointerException("null cannot be cast to non-null type T of kotlinx.coroutines.internal.ArrayQueue")
            }
        }
        // Returns false when the queue is empty or was never created.
        val task = next as h0_2<*>? ?: return false
        task.run()
        return true
    }

    fun U() {
        // A large unit is 2^32, a small one is 1. After one X(true), i is 4294967296 and U brings
        // it to 0; a0 then runs only if a small unit was ever added.
        i -= V(true); if (i > 0L) return
        if (j) a0()
    }

    fun V(large: Boolean): Long = if (large) 0x1_0000_0000L else 1L

    fun X(large: Boolean) {
        i += V(large)
        if (!large) j = true
    }

    /**
     * True while at least one large unit's worth of count is held.
     */
    fun Y(): Boolean = i >= V(true)

    open fun a0() {
    }
}

/** A task m0_2 queues and runs. */
abstract class h0_2<T> : Runnable
