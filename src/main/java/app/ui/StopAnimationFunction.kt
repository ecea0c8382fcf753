package app.ui

import android.view.View
import jp.taltevia.nyankogame.MyApplication

/**
 * Stops the animation running on the view with the given id.
 */
class StopAnimationFunction(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, id: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        application.resumedActivity!!.findViewById<View>(id as Int)?.clearAnimation()
        return Unit
    }
}
