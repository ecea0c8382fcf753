package app.ui;

import android.view.View;

import app.util.Intrinsics;
import callbacks.ValueCallback;
import support.AppDialog;

/**
 * Button handler whose callback decides whether the dialog closes.
 */
public final class DialogButtonClickListener implements View.OnClickListener
{
    public final ValueCallback callback;

    public final int index;

    public final androidx.appcompat.app.b_2 dialog;

    public DialogButtonClickListener(ValueCallback callback, int index, androidx.appcompat.app.b_2 dialog)
    {
        this.callback = callback;
        this.index = index;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        ValueCallback callback = this.callback;
        int index = this.index;
        AppDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        boolean shouldDismiss;
        // The dialog stays open when there is no callback or it returns false. A null result
        // throws during unboxing.
        if (callback != null && (Boolean) callback.invoke(index))
            shouldDismiss = true;
        else
            shouldDismiss = false;

        if (shouldDismiss)
            dialog.dismiss();

    }
}
