package app.ui;

import android.content.DialogInterface;

import callbacks.ValueCallback;

/**
 * Both kinds report 0 on cancel, the same value as dismissing with the first buttons. A null
 * callback does nothing.
 */
public final class CancelListener implements DialogInterface.OnCancelListener
{
    public final ValueCallback callback;

    public final int kind;

    public CancelListener(ValueCallback callback, int kind)
    {
        this.callback = callback;
        this.kind = kind;
    }

    public void onCancel(DialogInterface dialog)
    {
        ValueCallback callback;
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
