/*
 * Dismiss listener that unregisters the dismissed dialog from DialogHost's registry; kind 0 and
 * any other kind act the same way.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ResetDismissListener implements DialogInterface.OnDismissListener
{
    /**
     * Two shared instances that callers can reuse instead of allocating a listener per dialog.
     */
    public static final ResetDismissListener KIND_0_INSTANCE = new ResetDismissListener(0);

    public static final ResetDismissListener KIND_1_INSTANCE = new ResetDismissListener(1);

    public final int kind;

    public ResetDismissListener(int kind)
    {
        this.kind = kind;
    }

    public void onDismiss(DialogInterface dialog)
    {
        DialogHost.DialogRegistry registry;
        switch (this.kind)
        {
            case 0:
                registry = DialogHost.registry;
                // A null dialog throws here, before the registry is touched.
                Intrinsics.checkNotNullExpressionValue(dialog, "it");
                registry.unregister(dialog);
            break;
            default:
                registry = DialogHost.registry;
                Intrinsics.checkNotNullExpressionValue(dialog, "it");
                registry.unregister(dialog);
            break;
        }

    }
}
