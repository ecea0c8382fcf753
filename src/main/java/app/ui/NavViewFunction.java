/*
 * Five-argument function object that finds the navigation view in the resumed activity. When the
 * second argument is an Integer, it posts a ViewRunnable carrying that view and value to the UI
 * thread.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function5;
import kotlin.Unit;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.jvm.internal.Lambda;
import support.ViewRunnable;

public final class NavViewFunction extends Lambda<Object>
        implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public NavViewFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object target, Object any2, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        // No resumed activity makes this check throw. The view lookup then runs on the calling
        // thread, before anything is posted.
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        View view = activity.findViewById(jp.taltevia.nyankogame.R.id.nav_view);
        Intrinsics.checkNotNullExpressionValue(view, "this.currentActivity!!.findViewById(R.id.nav_view)");
        // The cast assumes nav_view is a NavigationView, and a failed lookup throws before the
        // Integer check, even when nothing would be posted.
        NavigationView navView = (NavigationView)view;
        if (target instanceof Integer)
        {
            Activity uiActivity = this.application.resumedActivity;
            Intrinsics.checkNotNull(uiActivity);
            // runOnUiThread runs the runnable at once when already on the UI thread and queues it
            // otherwise.
            uiActivity.runOnUiThread(new ViewRunnable(navView, target, 6));
        }

        return Unit.INSTANCE;
    }
}
