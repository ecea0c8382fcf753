/*
 * Checks the dialog messages. Each send shows an AlertDialog, read back through Robolectric's
 * latest-dialog shadow. Buttons are clicked and the looper idled, and the callback records what
 * the handler reports. DialogHost.dialogs tracks the open dialogs and must be empty once each one
 * is closed.
 */
package app.ui;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import java.util.List;
import jp.taltevia.nyankogame.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DialogHandlersTest extends HandlerTestBase {
    private final List<Object> results = new ArrayList<>();
    /**
     * Records each reported value. It returns Unit because add returns true.
     */
    private final Function1<Object, Object> callback = v -> results.add(v) ? Unit.INSTANCE : null;

    private AlertDialog shown() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String message() {
        return ((TextView) shown().findViewById(android.R.id.message)).getText().toString();
    }

    private void click(int which) {
        shown().getButton(which).performClick();
        // Idling lets work that the click posted to the main looper run before the next check.
        idle();
    }

    @Test
    public void alertsAndTheNullMistake() {
        send("ShowAlert"); // no message: no dialog
        assertNull(ShadowDialog.getLatestDialog());
        // showError turns a string resource into the alert's message text.
        Navigator.showError(this, R.string.billing_error_restore);
        assertEquals(activity.getString(R.string.billing_error_restore), message());
        click(BUTTON_POSITIVE);
        Navigator.holder.showAlert(this, "E", () -> results.add("c") ? Unit.INSTANCE : null);
        assertEquals("E", message());
        // While open, the alert is the only tracked dialog. Clicking OK runs its close callback
        // and untracks it.
        assertEquals(List.of(shown()), DialogHost.dialogs);
        click(BUTTON_POSITIVE);
        assertEquals(List.of("c"), results);
        assertTrue(DialogHost.dialogs.isEmpty());
    }

    /**
     * Tracing the results 1, 0, 0, 0: positive on the first Confirm3 reports 1. CloseModal closes
     * the second Confirm3 and reports 0. Negative on Dialog2 reports 0, and positive on Dialog3
     * reports 0.
     */
    @Test
    public void buttonDialogsAndCloseModal() {
        String[] buttons = {"N", "Y"};
        send("Confirm3", "T", "M", buttons, callback);
        click(BUTTON_POSITIVE);
        send("Confirm3", "T", "M", buttons, callback);
        send("CloseModal");
        send("Dialog2", "T", "M", callback);
        click(BUTTON_NEGATIVE);
        send("Dialog3", "T", android.R.layout.simple_list_item_1, callback);
        click(BUTTON_POSITIVE);
        assertEquals(List.of(1, 0, 0, 0), results);
        assertTrue(DialogHost.dialogs.isEmpty());
    }

    @Test
    public void showDialogClosesWhenCallbackAgrees() {
        // The callback's answer decides whether the dialog closes. Positive reports 0, the
        // callback gives false, and the dialog stays open. Negative reports 1, gives true, and the
        // dialog closes.
        send("ShowDialog", "T", "M", new String[] {"A", "B"}, (Function1<Object, Object>) v -> results.add(v) && v.equals(1));
        click(BUTTON_POSITIVE);
        assertTrue(shown().isShowing());
        click(BUTTON_NEGATIVE);
        assertEquals(List.of(0, 1), results);
        assertTrue(DialogHost.dialogs.isEmpty());
    }

    @Test
    public void editTextReportsTheText() {
        send("ShowEditText", "T", "M", callback);
        // The edit box is the first child of the dialog's custom view area.
        ViewGroup custom = shown().findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText("ABC");
        click(BUTTON_POSITIVE);
        assertEquals(List.of("ABC"), results);
    }

    @Test
    public void radioListReportsRowOrMinusOne() {
        String[] rows = {"0", "A", "B"};
        Navigator.instance.showRadioList(this, "ShowRadioList", "T", rows, 1, callback);
        // Clicking row 2 changes the choice from the initial 1, and OK reports 2. Cancel on the
        // second list reports -1 even though its initial choice was 0.
        shown().getListView().performItemClick(null, 2, 2);
        click(BUTTON_POSITIVE);
        Navigator.instance.showRadioList(this, "ShowRadioList", "T", rows, 0, callback);
        click(BUTTON_NEGATIVE);
        assertEquals(List.of(2, -1), results);
    }

    @Test
    public void toastAndDismissModal() {
        send("ShowToast", "T");
        assertEquals("T", ShadowToast.getTextOfLatestToast());
        send("Dialog2", "T", "M", callback);
        send("ShowAlert", "A");
        // DismissModal closes both open dialogs without calling the callback, so results stays
        // empty.
        send("DismissModal");
        assertTrue(DialogHost.dialogs.isEmpty() && results.isEmpty());
    }
}
