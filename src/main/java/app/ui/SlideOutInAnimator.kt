package app.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import jp.taltevia.nyankogame.MyApplication
import kotlin.jvm.internal.Ref.ObjectRef

class SlideOutInAnimator(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    /**
     * SlideInOut backwards: the view with id fromViewId leaves to the right while the view with id
     * toViewId enters from the left; durationMillis is the duration in milliseconds.
     */
    override fun invoke(sender: Any, fromViewId: Any?, toViewId: Any?, durationMillis: Any?, p4: Any?): Any? {
        val activity = application.resumedActivity!!
        val forward = ObjectRef<View>().apply { element = activity.findViewById(fromViewId as Int) }
        val backward = ObjectRef<View>().apply { element = activity.findViewById(toViewId as Int) }
        // Gives up without animating if either view is missing.
        if (forward.element == null || backward.element == null) return Unit
        val fa = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f)
        fa.apply { setFillAfter(true); duration = durationMillis as Long; setAnimationListener(ViewAnimationEndListener(application, backward, forward)) }
        val ba = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f)
        ba.apply { setFillAfter(true); duration = durationMillis as Long }
        forward.element.startAnimation(fa)
        backward.element.startAnimation(ba)
        forward.element.visibility = View.VISIBLE
        backward.element.visibility = View.VISIBLE
        return Unit
    }
}
