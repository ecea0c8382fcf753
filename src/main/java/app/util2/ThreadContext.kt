/*
 * Saves and later restores per-thread state for every ThreadContextElement in a coroutine context.
 * updateThreadContext folds the context once to count those elements, then returns a sentinel when
 * there are none, calls the lone element directly when there is one, or builds a ScopeState that
 * ThreadStateUpdater fills with each element and its previous value. The value it returns must be
 * passed back to restoreThreadContext, which undoes the changes.
 */
package app.util2

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

val noThreadElements = Symbol("NO_THREAD_ELEMENTS")

val countFold = ThreadCountFold
val findElement = ThreadElementFinder
val updateState = ThreadStateUpdater

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === noThreadElements) {
        // very fast path when there are no ThreadContextElements in the context
        return
    } else if (oldState is ScopeState) {
        // Restoring in reverse undoes the last applied element first, the mirror of the fold order
        // used when updating.
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // Only the single-element case reaches here, so the first ThreadContextElement found is
        // the one that was updated.
        @Suppress("UNCHECKED_CAST")
        val element = context.fold(null, findElement) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState skips the fold. Tracing countFold: none gives 0, one element gives that
    // element itself, and three give 0 to element to 2 to 3.
    val countOrElement = oldState ?: context.fold(0, countFold)!!
    return when {
        countOrElement == 0 -> noThreadElements
        countOrElement is Int -> ScopeState(context, countOrElement).apply {
            context.fold(this, updateState)
        }
        else -> (countOrElement as ThreadContextElement<*>).run {
            updateThreadContext(context)
        }
    }
}

object ThreadCountFold : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        // The starting 0 is replaced by the first element, and any later element turns that
        // element into 2.
        return if (element is ThreadContextElement<*>) {
            (countOrElement as? Int ?: 1).let { if (it == 0) element else it + 1 }
        } else {
            countOrElement
        }
    }
}

object ThreadElementFinder : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(found: Any?, element: CoroutineContext.Element): Any? = found ?: (element as? ThreadContextElement<*>)
}

object ThreadStateUpdater : (Any?, CoroutineContext.Element) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
        // ScopeState.index advances only on matching elements, so values and elements stay
        // aligned.
        val scopeState = state as ScopeState
        if (element is ThreadContextElement<*>) {
            val oldValue = element.updateThreadContext(scopeState.context)
            scopeState.values[scopeState.index] = oldValue
            scopeState.elements[scopeState.index] = element as ThreadContextElement<Any?>
            scopeState.index++
        }
        return scopeState
    }
}
