/*
 * View click listener for an alert dialog button: it passes index to the callback and dismisses
 * the dialog only when the answer is true.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import androidx.appcompat.app.AlertDialog;

public final class DialogButtonClickListener implements View.OnClickListener
{
    public final Function1 callback;

    public final int index;

    public final AlertDialog dialog;

    public DialogButtonClickListener(Function1 callback, int index, AlertDialog dialog)
    {
        this.callback = callback;
        this.index = index;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        boolean shouldDismiss;
        // A null callback keeps the dialog open; the callback must return a Boolean, or the cast
        // fails.
        if (callback != null && (Boolean) callback.invoke(index))
            shouldDismiss = true;
        else
            shouldDismiss = false;

        if (shouldDismiss)
            dialog.dismiss();

    }
}
