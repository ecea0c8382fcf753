/*
 * Animation listener that, when an animation ends, hands a ViewRunnable with the view and the
 * animation to the resumed activity's UI thread and then runs an optional callback.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import jp.taltevia.nyankogame.MyApplication;
import support.ViewRunnable;

public final class ViewAnimationCompletionListener implements Animation.AnimationListener
{
    public final MyApplication application;

    public final Function0 callback;

    public final View view;

    public ViewAnimationCompletionListener(MyApplication application, Function0 callback, View view)
    {
        this.application = application;
        this.callback = callback;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation)
    {
        Activity activity = this.application.resumedActivity;
        // No resumed activity makes this check throw, and the callback is then skipped as well.
        Intrinsics.checkNotNull(activity);
        // runOnUiThread runs at once when already on the UI thread and queues otherwise, so
        // whether this finishes before the callback depends on the calling thread.
        activity.runOnUiThread(new ViewRunnable(view, animation, 5));
        if (callback != null)
            callback.invoke();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
