/*
 * Shows a two-button question dialog on the resumed activity, with the yes and no labels taken
 * from the app's string resources. Yes, no and cancel are connected to one callback through
 * listeners tagged 0, 1 and 1. The dialog is added to DialogHost.dialogs before show().
 */
package app.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function5;
import jp.taltevia.nyankogame.MyApplication;
import jp.taltevia.nyankogame.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Asks a yes/no question: yes reports 1, no and cancelling report 0.
 */
public final class Dialog2Function extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public Dialog2Function(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object title, Object message, Object callbackArg, Object any4)
    {
        // Throws if sender is null, and the next check throws if no activity is resumed.
        Intrinsics.checkNotNullParameter(sender, "sender");
        Function1 callback = (Function1)callbackArg;
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RoundDialog);
        builder.setTitle((String)title);
        builder.setMessage((String)message);
        builder.setPositiveButton(R.string.app_yes, new ChoiceClickListener(callback, 0));
        builder.setNegativeButton(R.string.app_no, new ChoiceClickListener(callback, 1));
        // Cancelling by the back key or an outside touch reaches the callback with tag 1, the same
        // tag the no button uses.
        builder.setOnCancelListener(new CancelListener(callback, 1));
        AlertDialog alert = builder.create();
        alert.setOnDismissListener(DialogDismissListener.KIND_1_INSTANCE);
        DialogHost.dialogs.add(alert);
        alert.show();
        return Unit.INSTANCE;
    }
}
