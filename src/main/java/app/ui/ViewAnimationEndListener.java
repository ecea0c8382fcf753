/*
 * Animation listener that, when an animation ends, passes a ViewRunnable built from two view
 * holders and the animation to the resumed activity's UI thread; start and repeat do nothing.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;
import support.ViewRunnable;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.jvm.internal.Ref;

public final class ViewAnimationEndListener implements Animation.AnimationListener
{
    public final MyApplication application;

    /**
     * Held as an ObjectRef, so the runnable can read a view stored in element after this listener
     * was built.
     */
    public final Ref.ObjectRef<View> shownView;

    public final Ref.ObjectRef<View> hiddenView;

    public ViewAnimationEndListener(MyApplication application, Ref.ObjectRef<View> shownView, Ref.ObjectRef<View> hiddenView)
    {
        this.application = application;
        this.shownView = shownView;
        this.hiddenView = hiddenView;
    }

    public void onAnimationEnd(Animation animation)
    {
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        // No resumed activity throws at the check above; runOnUiThread runs at once on the UI
        // thread and queues otherwise.
        activity.runOnUiThread(new ViewRunnable(this.shownView, this.hiddenView, animation, 1));
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
