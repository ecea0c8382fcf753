/*
 * Five-argument function object that opens the default messaging app, using a MAIN intent with the
 * APP_MESSAGING category started from the resumed activity; only sender is checked.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function5;
import kotlin.Unit;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.jvm.internal.Lambda;

public final class OpenMessagingAppFunction extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public OpenMessagingAppFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object any1, Object any2, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.APP_MESSAGING");
        Activity activity = this.application.resumedActivity;
        // A null resumed activity fails here before anything starts.
        Intrinsics.checkNotNull(activity);
        // If no activity handles this intent, startActivity throws ActivityNotFoundException to
        // the caller.
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
