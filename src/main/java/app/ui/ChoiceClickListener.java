/*
 * Dialog click listener with two uses picked by kind. Kind 0 sends 1 to a callback, and kinds 1
 * and 2 send 0. Any other kind writes the clicked position into an IntRef.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The type of target depends on kind. Kinds 0 to 2 expect a Function1, and any other kind
 * expects an IntRef.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener
{
    public final int kind;

    /**
     * Cast on each click to the type that kind requires; a target of the other type fails with
     * ClassCastException.
     */
    public final Object target;

    public ChoiceClickListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        int kind = this.kind;
        switch (kind)
        {
            case 0:
            Function1 callback = (Function1)this.target;
                if (callback != null)
                    callback.invoke(1);
            break;
            case 1:
                Function1 nextCallback = (Function1)this.target;
                if (nextCallback != null)
                    nextCallback.invoke(0);
            break;
            case 2:
                callback = (Function1)this.target;
                if (callback != null)
                    callback.invoke(0);
            break;
            default:
                // A null IntRef fails the check below. Each click overwrites the earlier choice,
                // so after clicking items 2 then 0 the IntRef holds 0.
                Ref.IntRef selectedIndex = (Ref.IntRef)this.target;
                Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
                selectedIndex.element = which;
            break;
        }

    }
}
