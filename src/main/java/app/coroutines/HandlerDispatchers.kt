/*
 * Builds Handlers whose messages are marked asynchronous, choosing the route by API level; at load
 * it also tries to wrap one on the main looper as a coroutine dispatcher, keeping null if that
 * throws.
 */
package app.coroutines

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerDispatchers {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val main: HandlerDispatcher? = runCatching { asyncHandler(Looper.getMainLooper()).asCoroutineDispatcher(null) }.getOrNull()
    }

    // Creates a Handler whose messages are asynchronous
    @JvmStatic
    fun asyncHandler(looper: Looper): Handler {
        // From API 28 the static createAsync factory is reached reflectively, and any reflection
        // failure here propagates to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
