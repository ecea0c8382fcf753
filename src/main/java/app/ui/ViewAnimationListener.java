/*
 * Animation listener that makes the view visible when the animation starts. When it ends, it gives
 * the view and the animation to a ViewRunnable on the UI thread and then runs an optional
 * callback.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;
import support.ViewRunnable;
import kotlin.jvm.functions.Function0;
import jp.taltevia.nyankogame.MyApplication;

public final class ViewAnimationListener implements Animation.AnimationListener
{
    public final View view;

    public final MyApplication application;

    public final Function0 callback;

    public ViewAnimationListener(View view, MyApplication application, Function0 callback)
    {
        this.view = view;
        this.application = application;
        this.callback = callback;
    }

    public void onAnimationEnd(Animation animation)
    {
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        // runOnUiThread runs the runnable at once when already on the UI thread and queues it
        // otherwise, so the callback may run before or after it.
        activity.runOnUiThread(new ViewRunnable(view, animation, 7));
        if (callback != null)
            callback.invoke();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        // Made visible at the start, so a hidden or gone view shows from the first frame of the
        // animation.
        this.view.setVisibility(View.VISIBLE);
    }
}
