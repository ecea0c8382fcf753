package app.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import jp.taltevia.nyankogame.MyApplication

class SlideUpAnimator(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    /**
     * v is the view id, d the duration in milliseconds, c an optional callback run at the end. The
     * view is shown and rises one own height into its place.
     */
    override fun invoke(sender: Any, v: Any?, d: Any?, c: Any?, o: Any?): Any? {
        val view = application.resumedActivity!!.findViewById<View>(v as Int) ?: return Unit
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        animation.duration = d as Long
        animation.setAnimationListener(ViewAnimationListener(view, application, c as? Function0<*>))
        view.startAnimation(animation)
        return Unit
    }
}
