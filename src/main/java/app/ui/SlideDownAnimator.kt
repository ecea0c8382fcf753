package app.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import jp.taltevia.nyankogame.MyApplication

class SlideDownAnimator(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    /**
     * viewId is the view id, durationMillis the duration in milliseconds, onEnd an optional callback
     * run at the end. The view sinks one own height and is hidden at the end.
     */
    override fun invoke(sender: Any, viewId: Any?, durationMillis: Any?, onEnd: Any?, p4: Any?): Any? {
        val view = application.resumedActivity!!.findViewById<View>(viewId as Int) ?: return Unit
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f)
        animation.duration = durationMillis as Long
        animation.setAnimationListener(ViewAnimationCompletionListener(application, onEnd as? Function0<*>, view))
        view.startAnimation(animation)
        return Unit
    }
}
