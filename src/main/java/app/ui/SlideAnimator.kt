/*
 * Slides one view out to the left while another slides in from the right, finding both by id in
 * the resumed activity or, failing that, in the first fragment of its support fragment manager
 * when it is a FragmentActivity. Both animations use the caller's duration and keep their end
 * position, and the outgoing one reports its end to ViewAnimationEndListener with both view
 * holders.
 */
package app.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import jp.taltevia.nyankogame.MyApplication
import kotlin.jvm.internal.Ref.ObjectRef

class SlideAnimator(val application: MyApplication) : Function5<Any, Any?, Any?, Any?, Any?, Any?> {
    /**
     * fromViewId and toViewId are view ids, durationMillis is the duration in milliseconds.
     */
    override fun invoke(sender: Any, fromViewId: Any?, toViewId: Any?, durationMillis: Any?, p4: Any?): Any? {
        val fromId = fromViewId as Int
        val toId = toViewId as Int
        // A duration passed as an Int rather than a Long fails this cast.
        val animationDuration = durationMillis as Long
        val forward = ObjectRef<View?>().apply { element = application.resumedActivity!!.findViewById(fromId) }
        val backward = ObjectRef<View?>().apply { element = application.resumedActivity!!.findViewById(toId) }

        if (forward.element == null || backward.element == null) {
            // Fall back to the views of a fragment shown by the activity
            var fragment = (application.resumedActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<Fragment>()?.firstOrNull()
            forward.element = fragment?.view?.findViewById(fromId)
            backward.element = fragment?.view?.findViewById(toId)
            // Also reached when the activity has no fragments or the first one has no view;
            // nothing is animated.
            if (forward.element == null || backward.element == null) {
                return Unit
            }
        }
        // With a parent 1080 px wide, the outgoing view moves from x 0 to -1080, and the incoming
        // one below goes from 1080 to 0.
        val fa = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f)
        fa.apply { setFillAfter(true); duration = animationDuration; setAnimationListener(ViewAnimationEndListener(application, backward, forward)) }
        val ba = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f)
        ba.apply { setFillAfter(true); duration = animationDuration }
        forward.element!!.startAnimation(fa)
        backward.element!!.startAnimation(ba)
        forward.element!!.visibility = View.VISIBLE
        backward.element!!.visibility = View.VISIBLE
        return Unit
    }
}
