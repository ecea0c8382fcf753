/*
 * Shows a single-choice list dialog on the resumed activity and reaches a one-argument callback
 * through the listener objects it builds. The chosen row lives in one IntRef, which is handed to
 * both the row listener and the OK listener. The dialog is added to DialogHost.dialogs before it
 * shows.
 */
package app.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function5;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;

/**
 * A radio list: OK reports the row checked last (the pre-checked one if none was clicked), cancel
 * reports -1.
 */
public final class ChoiceDialog extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public ChoiceDialog(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object title, Object items, Object checked, Object callbackArg)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Function1 callback = (Function1)callbackArg;
        Ref.IntRef selectedIndex = new Ref.IntRef();
        // checked must be a non-null Integer, or unboxing throws. It sets both the pre-checked row
        // and the IntRef's start value.
        selectedIndex.element = (Integer)checked;
        Activity activity = this.application.resumedActivity;
        // Throws when no activity is resumed, before any dialog is built.
        Intrinsics.checkNotNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, jp.taltevia.nyankogame.R.style.RoundDialog);
        builder.setTitle((String)title);
        builder.setSingleChoiceItems((String[])items, selectedIndex.element, new ChoiceClickListener(selectedIndex, 3));
        builder.setPositiveButton("OK", new EditTextClickListener(callback, selectedIndex, 0));
        builder.setNegativeButton("キャンセル", new ButtonClickListener(callback, 2));
        AlertDialog alert = builder.create();
        alert.setOnDismissListener(ResetDismissListener.KIND_0_INSTANCE);
        DialogHost.dialogs.add(alert);
        alert.show();
        return Unit.INSTANCE;
    }
}
