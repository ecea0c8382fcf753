/*
 * Shows a text-entry dialog on the resumed activity around a new EditText. The OK listener is
 * given the EditText itself rather than its text, so it gets the field as it stands when OK is
 * pressed.
 */
package app.ui;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function5;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Asks for a line of text; OK reports the text entered, cancelling reports nothing.
 */
public final class InputDialog extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public InputDialog(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object title, Object message, Object callbackArg, Object any4)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        // The EditText takes the activity as its context, so it is built only after the
        // resumed-activity check.
        EditText editText = new EditText(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, jp.taltevia.nyankogame.R.style.RoundDialog);
        builder.setTitle((String)title);
        builder.setMessage((String)message);
        builder.setView(editText);
        builder.setPositiveButton("OK", new EditTextClickListener((Function1)callbackArg, editText, 1));
        // A null listener lets cancel just close the dialog, and the callback is not given to this
        // button.
        builder.setNegativeButton("キャンセル", null);
        AlertDialog alert = builder.create();
        alert.setOnDismissListener(ResetDismissListener.KIND_1_INSTANCE);
        DialogHost.dialogs.add(alert);
        alert.show();
        return Unit.INSTANCE;
    }
}
