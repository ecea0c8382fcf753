/*
 * Dismiss listener that removes the dismissed dialog from DialogHost's registry; the three shared
 * instances and any other kind all do the same.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener
{
    /**
     * Ready-made instances that callers can reuse instead of allocating one listener per dialog.
     */
    public static final DialogDismissListener KIND_0_INSTANCE = new DialogDismissListener(0);

    public static final DialogDismissListener KIND_1_INSTANCE = new DialogDismissListener(1);

    public static final DialogDismissListener KIND_2_INSTANCE = new DialogDismissListener(2);

    public final int kind;

    public DialogDismissListener(int kind)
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
            case 1:
                registry = DialogHost.registry;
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
