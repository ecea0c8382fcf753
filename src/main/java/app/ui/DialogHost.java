package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.api.MessageBus;

/**
 * The register of the dialogs on screen, and the sends the bindings make through it.
 */
public final class DialogHost {
    public static final ArrayList<DialogInterface> dialogs = new ArrayList<>();

    public static final Companion registry = new Companion();

    public static class DialogRegistry {
        public final void unregister(DialogInterface dialog) {
            dialogs.remove(dialog);
        }

        public final void navigate(Object sender, int actionId) {
            MessageBus.instance.send(sender, "NavigateTo", actionId, null, null, null);
        }

        /** Back to the screen that opened this one. */
        public final void proceed(Object sender) {
            MessageBus.instance.send(sender, "NavigateBack", null, null, null, null);
        }
    }

    public static final class Companion extends DialogRegistry {
    }
}
