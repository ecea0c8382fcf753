package app.ui;

import android.content.DialogInterface;

import callbacks.NoArgCallback;

/**
 * Runs an optional callback, then unregisters the dialog.
 */
public final class OnDismissCallbackListener implements DialogInterface.OnDismissListener
{
    public final NoArgCallback onDismissCallback;

    public OnDismissCallbackListener(NoArgCallback onDismissCallback)
    {
        this.onDismissCallback = onDismissCallback;
    }

    public void onDismiss(DialogInterface dialog)
    {
        NoArgCallback onDismissCallback = this.onDismissCallback;
        if (onDismissCallback != null)
            onDismissCallback.invoke();

        // Unregisters even without a callback, and always after it has run.
        DialogHost.registry.unregister(dialog);
    }
}
