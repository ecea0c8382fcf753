package app.ui

import android.view.View
import jp.taltevia.nyankogame.MyApplication

/**
 * Shows the views whose ids are in the first array and hides (GONE) those in the second.
 */
class SetViewsVisibility(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, shown: Any?, hidden: Any?, p3: Any?, p4: Any?): Any? {
        val activity = application.resumedActivity!!
        // Ids not on screen are skipped.
        (shown as IntArray?)?.forEach { activity.findViewById<View>(it)?.visibility = View.VISIBLE }
        (hidden as IntArray?)?.forEach { activity.findViewById<View>(it)?.visibility = View.GONE }
        return Unit
    }
}
