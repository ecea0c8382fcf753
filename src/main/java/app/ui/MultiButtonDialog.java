package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function5;
import jp.taltevia.nyankogame.MyApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shows up to three buttons (positive, negative, neutral); a click reports the button's index in
 * buttons, and the dialog closes only when the callback returns true.
 */
public final class MultiButtonDialog extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>
{
    public final MyApplication application;

    public MultiButtonDialog(MyApplication application)
    {
        super(5);
        this.application = application;
    }

    @Override
    public Object invoke(Object sender, Object title, Object message, Object buttons, Object callbackArg)
    {
        Intrinsics.checkNotNullParameter(sender, "sender");
        String[] labels = (String[])buttons;
        Activity activity = this.application.resumedActivity;
        Intrinsics.checkNotNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, jp.taltevia.nyankogame.R.style.RoundDialog);
        builder.setTitle((String)title);
        builder.setMessage((String)message);
        AlertDialog alert = builder.create();
        // Button i is which BUTTON_POSITIVE - i: positive, negative, neutral.
        for (int i = 0; i < labels.length && i < 3; i++)
            alert.setButton(AlertDialog.BUTTON_POSITIVE - i, labels[i], (DialogInterface.OnClickListener)null);
        alert.setOnDismissListener(DialogDismissListener.KIND_2_INSTANCE);
        DialogHost.dialogs.add(alert);
        alert.show();
        // Set after show(), when the buttons exist, so a click does not dismiss by itself.
        for (int i = 0; i < labels.length && i < 3; i++)
            alert.getButton(AlertDialog.BUTTON_POSITIVE - i).setOnClickListener(new DialogButtonClickListener((Function1)callbackArg, i, alert));
        return Unit.INSTANCE;
    }
}
