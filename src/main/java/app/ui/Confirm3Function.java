/*
 * Shows a confirmation dialog on the resumed activity with two or three buttons taken from a label
 * array. Each button, and the cancel path, is wired to the one-argument callback through a
 * listener carrying its own integer tag. The dialog is registered in DialogHost.dialogs before it
 * is shown.
 */
package app.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function5;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Asks with two buttons, buttons[0] (reported as 0) and buttons[1] (reported as 1); a third label,
 * if given, is reported as -1. Cancelling reports 0.
 */
public final class Confirm3Function extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public Confirm3Function(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object title, Object message, Object buttons, Object callbackArg)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        // buttons must hold at least two labels, or labels[1] throws. labels[0] goes on the
        // negative button and labels[1] on the positive one.
        String[] labels = (String[])buttons;
        Function1 callback = (Function1)callbackArg;
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, jp.taltevia.nyankogame.R.style.RoundDialog);
        builder.setTitle((String)title);
        builder.setMessage((String)message);
        builder.setNegativeButton(labels[0], new ButtonClickListener(callback, 0));
        builder.setPositiveButton(labels[1], new ButtonClickListener(callback, 1));
        // The neutral button is added only for three or more labels, and labels past the third are
        // ignored.
        if (labels.length > 2)
            builder.setNeutralButton(labels[2], new ButtonClickListener(callback, 2));
        builder.setOnCancelListener(new CancelListener(callback, 0));
        AlertDialog alert = builder.create();
        alert.setOnDismissListener(DialogDismissListener.KIND_0_INSTANCE);
        DialogHost.dialogs.add(alert);
        alert.show();
        return Unit.INSTANCE;
    }
}
