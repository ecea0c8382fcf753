package app.ui;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import support.ViewRunnable;
import callbacks.EventHandler;
import kotlin.Unit;
import jp.taltevia.nyankogame.MyApplication;
import nav.NavControllers;
import androidx.navigation.NavController;
import runtime.AbstractFunction;

/**
 * Ignores its arguments and always posts the navigator of the resumed activity to the UI thread.
 */
public final class NavigateToHomeFunction extends AbstractFunction implements EventHandler
{
    public final MyApplication application;

    public NavigateToHomeFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object handle(Object sender, Object any1, Object any2, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        NavController navigator = NavControllers.forActivity(activity);
        // Read again for posting. A null value at either read throws.
        activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        activity.runOnUiThread(new ViewRunnable(navigator, 14));
        return Unit.INSTANCE;
    }
}
