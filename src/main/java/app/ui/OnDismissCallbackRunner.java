/*
 * Dismiss listener that runs the optional callback, then null-checks the dialog and unregisters it
 * from DialogHost's registry.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class OnDismissCallbackRunner implements DialogInterface.OnDismissListener
{
    public final Function0 onDismissCallback;

    public OnDismissCallbackRunner(Function0 onDismissCallback)
    {
        this.onDismissCallback = onDismissCallback;
    }

    public void onDismiss(DialogInterface dialog)
    {
        // The callback runs first, so a null dialog still triggers it before the check below
        // throws.
        if (onDismissCallback != null)
            onDismissCallback.invoke();

        DialogHost.DialogRegistry registry = DialogHost.registry;
        Intrinsics.checkNotNullExpressionValue(dialog, "it");
        registry.unregister(dialog);
    }
}
