/*
 * Holds a static list of open dialogs. Each dialog function adds its dialog before showing it, and
 * the registry's unregister removes one.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * The register of the dialogs on screen.
 */
public final class DialogHost {
    public static final ArrayList<DialogInterface> dialogs = new ArrayList<>();

    public static final Companion registry = new Companion();

    public static class DialogRegistry {
        public final void unregister(DialogInterface dialog) {
            dialogs.remove(dialog);
        }
    }

    public static final class Companion extends DialogRegistry {
    }
}
