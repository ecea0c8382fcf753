/*
 * Loads an animation resource and starts it on a view of the resumed activity. If no view has that
 * id, the safe call skips the load as well. Both ids must be Ints, or the casts throw.
 */
package app.ui

import android.view.View
import android.view.animation.AnimationUtils
import jp.taltevia.nyankogame.MyApplication

/**
 * Starts the animation resource animationId on the view with id viewId.
 */
class StartAnimationFunction(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(sender: Any, viewId: Any?, animationId: Any?, p3: Any?, p4: Any?): Any? {
        val activity = application.resumedActivity!!
        activity.findViewById<View>(viewId as Int)?.startAnimation(AnimationUtils.loadAnimation(activity, animationId as Int))
        return Unit
    }
}
