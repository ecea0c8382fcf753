/*
 * Five-argument function object that wraps the resumed activity's NavController in a ViewRunnable
 * and runs it on that activity's UI thread; all arguments but sender are ignored.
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

public final class NavigateToHomeFunction extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public NavigateToHomeFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object any1, Object any2, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        // A missing resumed activity throws at either null check; the second read picks up the
        // activity resumed at that moment.
        NavController navigator = NavControllers.forActivity(activity);
        activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        activity.runOnUiThread(new ViewRunnable(navigator, 14));
        return Unit.INSTANCE;
    }
}
