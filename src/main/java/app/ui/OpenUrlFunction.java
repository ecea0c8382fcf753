/*
 * Opens the url passed as the first payload in whatever app handles ACTION_VIEW for it. The
 * activity is started from the resumed activity, which must exist or checkNotNull throws.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function5;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the url in the app that views it (the browser for a web address).
 */
public final class OpenUrlFunction extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public OpenUrlFunction(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object url, Object any2, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        // A null url opens nothing.
        if (url != null)
        {
            Activity activity = this.application.resumedActivity;
            Intrinsics.checkNotNull(activity);
            // The url is cast to String, so any other non-null type throws ClassCastException. If
            // no app can view the uri, startActivity throws ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String)url)));
        }

        return Unit.INSTANCE;
    }
}
