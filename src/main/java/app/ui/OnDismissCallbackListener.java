/*
 * Dismiss listener that runs an optional callback and then removes the dialog from DialogHost's
 * registry; ShowAlertFunction sets one on each alert it shows.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class OnDismissCallbackListener implements DialogInterface.OnDismissListener
{
    public final Function0 onDismissCallback;

    public OnDismissCallbackListener(Function0 onDismissCallback)
    {
        this.onDismissCallback = onDismissCallback;
    }

    public void onDismiss(DialogInterface dialog)
    {
        if (onDismissCallback != null)
            onDismissCallback.invoke();

        // Runs after the callback, so the callback sees the dialog still registered.
        DialogHost.registry.unregister(dialog);
    }
}
