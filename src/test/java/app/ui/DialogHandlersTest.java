package app.ui;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import jp.taltevia.nyankogame.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DialogHandlersTest extends HandlerTestBase {
    private final List<Object> results = new ArrayList<>();
    private final Function1<Object, Object> callback = v -> { results.add(v); return Unit.INSTANCE; };

    private AlertDialog shown() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(int which) {
        shown().getButton(which).performClick();
        idle();
    }

    @Test
    public void alertRunsItsCallbackAndLeavesTheRegister() {
        Navigator.holder.c(this, "通信エラー", () -> { results.add("closed"); return Unit.INSTANCE; });
        assertEquals("通信エラー", ((TextView) shown().findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, DialogHost.dialogs.size());
        click(BUTTON_POSITIVE);
        assertEquals(List.of("closed"), results);
        assertTrue(DialogHost.dialogs.isEmpty());
    }

    @Test
    public void alertWithoutMessageShowsNothing() {
        send("ShowAlert", null, null, null, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(DialogHost.dialogs.isEmpty());
    }

    @Test
    public void alertByResource() {
        Navigator.showError(this, R.string.billing_error_restore);
        assertEquals(activity.getString(R.string.billing_error_restore),
                ((TextView) shown().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void confirm3ReportsTheButtonAndCloseModalCancels() {
        send("Confirm3", "再ログイン", "確認", new String[] {"いいえ", "はい"}, callback);
        click(BUTTON_POSITIVE);
        send("Confirm3", "再ログイン", "確認", new String[] {"いいえ", "はい"}, callback);
        send("CloseModal", null, null, null, null);
        assertEquals(List.of(1, 0), results);
        assertTrue(DialogHost.dialogs.isEmpty());
    }

    @Test
    public void dialog2AndDialog3() {
        send("Dialog2", "題", "本文", callback, null);
        click(BUTTON_NEGATIVE);
        send("Dialog3", "題", android.R.layout.simple_list_item_1, callback, null);
        click(BUTTON_POSITIVE);
        assertEquals(List.of(0, 0), results);
    }

    @Test
    public void showDialogStaysOpenUntilTheCallbackAgrees() {
        Function1<Object, Object> closeOnSecond = v -> { results.add(v); return v.equals(1); };
        send("ShowDialog", "題", "本文", new String[] {"A", "B"}, closeOnSecond);
        click(BUTTON_POSITIVE);
        assertTrue(shown().isShowing());
        click(BUTTON_NEGATIVE);
        assertEquals(List.of(0, 1), results);
        assertTrue(DialogHost.dialogs.isEmpty());
    }

    @Test
    public void editTextReportsTheText() {
        send("ShowEditText", "クーポンコードの入力", "お手持ちのクーポンコードを入力してください。", callback, null);
        ViewGroup custom = shown().findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText("ABC");
        click(BUTTON_POSITIVE);
        assertEquals(List.of("ABC"), results);
    }

    @Test
    public void radioListReportsTheCheckedRowOrMinusOne() {
        Navigator.instance.ShowRadioList(this, "ShowRadioList", "通知音を選択", new String[] {"なし", "A", "B"}, 1, callback);
        idle();
        shown().getListView().performItemClick(null, 2, 2);
        click(BUTTON_POSITIVE);
        Navigator.instance.ShowRadioList(this, "ShowRadioList", "通知音を選択", new String[] {"なし", "A"}, 0, callback);
        idle();
        click(BUTTON_NEGATIVE);
        assertEquals(List.of(2, -1), results);
    }

    @Test
    public void toastAndDismissModal() {
        send("ShowToast", "保存しました", null, null, null);
        assertEquals("保存しました", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        send("Dialog2", "題", "本文", callback, null);
        send("ShowAlert", "一", null, null, null);
        send("DismissModal", null, null, null, null);
        assertTrue(DialogHost.dialogs.isEmpty());
        assertEquals(List.of(), results);
    }
}
