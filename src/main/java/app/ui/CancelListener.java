/*
 * Dialog cancel listener that passes 0 to an optional callback; kind 0 and every other kind act
 * the same way.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class CancelListener implements DialogInterface.OnCancelListener
{
    /**
     * Null makes a cancel do nothing.
     */
    public final Function1 callback;

    public final int kind;

    public CancelListener(Function1 callback, int kind)
    {
        this.callback = callback;
        this.kind = kind;
    }

    /**
     * The dialog argument is not read.
     */
    public void onCancel(DialogInterface dialog)
    {
        Function1 callback;
        switch (this.kind)
        {
            case 0:
                 callback = this.callback;
                 if (callback != null)
                 {
                     callback.invoke(0);
                 }
            break;
            default:
                callback = this.callback;
                if (callback != null)
                {
                    callback.invoke(0);
                }
            break;
        }

    }
}
