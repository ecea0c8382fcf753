package app.ui;

import android.app.Activity;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import support.ViewRunnable;
import callbacks.EventHandler;
import kotlin.Unit;
import jp.taltevia.nyankogame.MyApplication;
import nav.ActivityNavigator;
import androidx.navigation.NavController;
import runtime.AbstractFunction;

/**
 * For an Integer tag, posts the navigator, the tag and a Bundle of parameters to the UI thread.
 */
public final class ShowBundleFunction extends AbstractFunction implements EventHandler
{
    public final MyApplication application;

    public ShowBundleFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object handle(Object sender, Object alertTag, Object params, Object any2, Object any3)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        NavController navigator = ActivityNavigator.forActivity(activity);
        if (alertTag instanceof Integer)
        {
            // params may be null. Any other non-Bundle value throws ClassCastException.
            Bundle bundle = (Bundle)params;
            Activity uiActivity = this.application.resumedActivity;
            Intrinsics.checkNotNull(uiActivity);
            uiActivity.runOnUiThread(new ViewRunnable(navigator, alertTag, bundle, 4));
        }

        return Unit.INSTANCE;
    }
}
