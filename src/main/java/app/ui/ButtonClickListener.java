/*
 * Dialog button listener that sends a fixed code to an optional callback, chosen by kind: kind 0
 * sends 0, kind 1 sends 1, and any other kind sends -1.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class ButtonClickListener implements DialogInterface.OnClickListener
{
    /**
     * May be null, in which case a click does nothing.
     */
    public final Function1 callback;

    public final int kind;

    public ButtonClickListener(Function1 callback, int kind)
    {
        this.callback = callback;
        this.kind = kind;
    }

    /**
     * The dialog's which argument is not read, so the code depends only on kind.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        Function1 callback;
        switch (this.kind)
        {
            case 0:
                callback = this.callback;
                if (callback != null)
                    callback.invoke(0);
            break;
            case 1:
                callback = this.callback;
                if (callback != null)
                {
                    callback.invoke(1);
                }
            break;
            default:
                callback = this.callback;
                if (callback != null)
                {
                    callback.invoke(-1);
                }
            break;
        }

    }
}
