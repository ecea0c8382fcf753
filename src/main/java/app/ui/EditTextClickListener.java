/*
 * Dialog click listener whose target and result depend on kind. Kind 0 reports the index held in
 * an IntRef. Any other kind reports an EditText's text and then unregisters the dialog from
 * DialogHost's registry.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class EditTextClickListener implements DialogInterface.OnClickListener
{

    public final Function1 callback;
    public final int kind;
    /**
     * An IntRef for kind 0 and an EditText for every other kind; a mismatched type fails the cast.
     */
    public final Object target;

    public EditTextClickListener(Function1 callback, Object target, int kind)
    {
        this.callback = callback;
        this.kind = kind;
        this.target = target;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        switch (this.kind)
        {
            case 0:
                Function1 callback = this.callback;
                // Read at click time, so it holds the latest stored value, such as a position
                // written by a ChoiceClickListener given the same IntRef.
                Ref.IntRef selectedIndex = (Ref.IntRef)this.target;
                Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
                if (callback != null)
                    callback.invoke(selectedIndex.element);

            break;
            default:
                callback = this.callback;
                EditText editText = (EditText)this.target;
                Intrinsics.checkNotNullParameter(editText, "$editText");
                // The text is copied into a String, so the callback gets a snapshot rather than
                // the live editable.
                if (callback != null)
                    callback.invoke(editText.getText().toString());
            // This runs even when the callback is null, and only in this branch; kind 0 leaves the
            // dialog registered.
            DialogHost.DialogRegistry registry = DialogHost.registry;
                Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
                registry.unregister(dialog);
            break;

        }

    }
}
