package app.util2

/** Ring buffer of m0_2's tasks: a = elements (power-of-two size), b = head, c = tail. */
class a_2<T : Any> {
    @JvmField var a = arrayOfNulls<Any?>(16)
    @JvmField var b = 0
    @JvmField var c = 0
}
