package app.util2

/** Ring buffer of EventLoop's tasks: elements (power-of-two size), head and tail. */
class ArrayQueue<T : Any> {
    @JvmField var elements = arrayOfNulls<Any?>(16)
    @JvmField var head = 0
    @JvmField var tail = 0
}
