/*
 * Five-argument function object that, when actionId is an Integer, sends a ViewRunnable holding
 * the resumed activity's NavController and that id to the UI thread.
 */
package app.ui;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import support.ViewRunnable;
import kotlin.jvm.functions.Function5;
import kotlin.Unit;
import jp.taltevia.nyankogame.MyApplication;
import nav.NavControllers;
import androidx.navigation.NavController;
import kotlin.jvm.internal.Lambda;

public final class NavigateToFunction extends Lambda<Object>
        implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public NavigateToFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object actionId, Object any1, Object any2, Object any3)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        // The controller is fetched before the type check, so a non-Integer actionId still needs a
        // resumed activity and then does nothing.
        NavController navigator = NavControllers.forActivity(activity);
        if (actionId instanceof Integer)
        {
            Activity uiActivity = this.application.resumedActivity;
            Intrinsics.checkNotNull(uiActivity);
            // runOnUiThread keeps the navigation on the UI thread whatever thread invoke is called
            // from.
            uiActivity.runOnUiThread(new ViewRunnable(navigator, actionId, 3));
        }

        return Unit.INSTANCE;
    }
}
