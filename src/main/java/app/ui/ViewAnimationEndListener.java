package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import app.util.Intrinsics;
import jp.taltevia.nyankogame.MyApplication;
import runtime.Ref;

/**
 * On animation end, hands both view references and the animation to the UI thread.
 */
public final class ViewAnimationEndListener implements Animation.AnimationListener
{
    public final MyApplication application;

    public final Ref<View> showAction;

    public final Ref<View> hideAction;

    public ViewAnimationEndListener(MyApplication application, Ref<View> showAction, Ref<View> hideAction)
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
        Ref<View> showAction = this.showAction;
        Ref<View> hideAction = this.hideAction;
        activity.runOnUiThread(new androidx.fragment.app.k_2(showAction, hideAction, animation, 1));
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
