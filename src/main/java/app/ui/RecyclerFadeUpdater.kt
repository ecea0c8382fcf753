/*
 * Fades a RecyclerView in the resumed activity out and back in, taking its view id from the second
 * argument.
 */
package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import jp.taltevia.nyankogame.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecyclerFadeUpdater(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, id: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Throws if no activity is resumed or the id is not an Int; a missing view skips the fade.
        val recyclerView = application.resumedActivity!!.findViewById<RecyclerView>(id as Int)
        if (recyclerView != null) {
            val owner = application.resumedActivity as LifecycleOwner
            owner.lifecycleScope.launch(Dispatchers.Main) {
                recyclerView.animate().alpha(0f).duration = 200
                // Out over 200 ms, then back in over 200 ms, about 400 ms in all.
                delay(200)
                recyclerView.animate().alpha(1f).duration = 200
            }
        }
        return Unit
    }
}
