package x3

/** kotlin's Ref.ObjectRef under the name SlideAnimator uses; g is its element. */
typealias o_2<T> = kotlin.jvm.internal.Ref.ObjectRef<T>

@Suppress("UNCHECKED_CAST")
var <T> o_2<T>.g: T?
    get() = element
    set(value) { element = value as T }
