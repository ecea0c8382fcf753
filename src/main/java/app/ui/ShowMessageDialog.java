/*
 * Shows an alert for a string resource id on the resumed activity, with one OK button. An optional
 * no-argument callback is handed to OnDismissCallbackRunner as the alert's dismiss listener. Each
 * alert is added to DialogHost.dialogs before it is shown.
 */
package app.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function5;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * ShowAlert for a string resource id: a one-button alert, registered in DialogHost, that runs an
 * optional callback once it is dismissed.
 */
public final class ShowMessageDialog extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public ShowMessageDialog(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object resId, Object callbackArg, Object any3, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        // The callback is kept only when it is a function of no arguments. Anything else, null
        // included, leaves it null.
        Function0 callback = TypeIntrinsics.isFunctionOfArity(callbackArg, 0) ? (Function0)callbackArg : null;
        // Anything but a resource id shows nothing.
        if (resId instanceof Integer)
        {
            Activity activity = this.application.resumedActivity;
            Intrinsics.checkNotNull(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, jp.taltevia.nyankogame.R.style.RoundDialog);
            builder.setMessage((Integer)resId);
            // With a null listener the button only dismisses, and dismissing then fires the
            // dismiss listener set below.
            builder.setPositiveButton("OK", null);
            AlertDialog alert = builder.create();
            alert.setOnDismissListener(new OnDismissCallbackRunner(callback));
            DialogHost.dialogs.add(alert);
            alert.show();
        }

        return Unit.INSTANCE;
    }
}
