package app.ui

import android.view.View
import android.view.animation.AnimationUtils
import jp.taltevia.nyankogame.MyApplication

/**
 * Starts the animation resource a on the view with id v.
 */
class StartAnimationFunction(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, v: Any?, a: Any?, p3: Any?, p4: Any?): Any? {
        val activity = application.resumedActivity!!
        activity.findViewById<View>(v as Int)?.startAnimation(AnimationUtils.loadAnimation(activity, a as Int))
        return Unit
    }
}
