/*
 * Shows a dialog on the resumed activity whose body is inflated from a layout resource id, with
 * one OK button wired to the callback. The dialog joins DialogHost.dialogs before it shows.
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
 * Shows the layout with the title and an OK button, which reports 0.
 */
public final class CustomDialog extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public CustomDialog(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object title, Object layoutId, Object callbackArg, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, jp.taltevia.nyankogame.R.style.RoundDialog);
        builder.setTitle((String)title);
        // layoutId must be a non-null Integer resource id, and the builder inflates it when the
        // dialog is created.
        builder.setView((Integer)layoutId);
        // The callback arrives untyped as the fourth argument and is cast here. OK is the only
        // button the dialog gets.
        builder.setPositiveButton("OK", new ChoiceClickListener((Function1)callbackArg, 2));
        AlertDialog alert = builder.create();
        alert.setOnDismissListener(DialogDismissListener.KIND_2_INSTANCE);
        DialogHost.dialogs.add(alert);
        alert.show();
        return Unit.INSTANCE;
    }
}
