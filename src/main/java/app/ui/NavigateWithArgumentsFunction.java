/*
 * Navigates by action id with a Bundle of arguments on the resumed activity. invoke looks up that
 * activity's NavController, and when the id is an Integer it posts a ViewRunnable carrying the
 * controller, the id and the Bundle to the UI thread. Both reads of resumedActivity require an
 * activity to be resumed, or Intrinsics.checkNotNull throws.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import support.ViewRunnable;
import kotlin.jvm.functions.Function5;
import kotlin.Unit;
import jp.taltevia.nyankogame.MyApplication;
import nav.NavControllers;
import androidx.navigation.NavController;
import kotlin.jvm.internal.Lambda;

/**
 * For an Integer tag, posts the navigator, the tag and a Bundle of parameters to the UI thread.
 */
public final class NavigateWithArgumentsFunction extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public NavigateWithArgumentsFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object actionId, Object arguments, Object any2, Object any3)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        // The controller is looked up before the id's type is checked, so a missing activity
        // throws even when the id is not an Integer.
        NavController navigator = NavControllers.forActivity(activity);
        if (actionId instanceof Integer)
        {
            // arguments may be null. Any other non-Bundle value throws ClassCastException.
            Bundle bundle = (Bundle)arguments;
            Activity uiActivity = this.application.resumedActivity;
            Intrinsics.checkNotNull(uiActivity);
            uiActivity.runOnUiThread(new ViewRunnable(navigator, actionId, bundle, 4));
        }

        return Unit.INSTANCE;
    }
}
