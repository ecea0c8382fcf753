package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;
import support.ViewRunnable;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.jvm.internal.Ref;

/**
 * On animation end, hands both view references and the animation to the UI thread.
 */
public final class ViewAnimationEndListener implements Animation.AnimationListener
{
    public final MyApplication application;

    public final Ref.ObjectRef<View> showAction;

    public final Ref.ObjectRef<View> hideAction;

    public ViewAnimationEndListener(MyApplication application, Ref.ObjectRef<View> showAction, Ref.ObjectRef<View> hideAction)
    {
        this.application = application;
        this.showAction = showAction;
        this.hideAction = hideAction;
    }

    public void onAnimationEnd(Animation animation)
    {
        // A resumed activity must exist when the animation ends, or the check throws.
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        Ref.ObjectRef<View> showAction = this.showAction;
        Ref.ObjectRef<View> hideAction = this.hideAction;
        activity.runOnUiThread(new ViewRunnable(showAction, hideAction, animation, 1));
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
