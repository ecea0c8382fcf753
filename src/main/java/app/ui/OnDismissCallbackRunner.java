package app.ui;

import android.content.DialogInterface;

import app.util.Intrinsics;
import callbacks.NoArgCallback;

/**
 * Runs an optional callback, then removes the dialog from DialogHost.registry.
 */
public final class OnDismissCallbackRunner implements DialogInterface.OnDismissListener
{
    public final NoArgCallback onDismissCallback;

    public OnDismissCallbackRunner(NoArgCallback onDismissCallback)
    {
        this.onDismissCallback = onDismissCallback;
    }

    public void onDismiss(DialogInterface dialog)
    {
        NoArgCallback callback = this.onDismissCallback;
        if (callback != null)
            callback.invoke();

        DialogHost.DialogRegistry registry = DialogHost.registry;
        // Checked after the callback, so a null dialog still lets the callback run before this
        // throws.
        Intrinsics.checkNotNullExpressionValue(dialog, "it");
        registry.unregister(dialog);
    }
}
