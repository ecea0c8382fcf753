/*
 * Checks the intent messages by reading the next activity the application or the activity was
 * asked to start. The cases are viewing a URL, a settings action started with NEW_TASK, an SMS to
 * a number with a body, the messaging app, and the contact picker. Another test checks the
 * permission probe that requests what is not yet granted.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import kotlin.jvm.functions.Function2;

public class IntentHandlersTest extends HandlerTestBase {
    /**
     * Each call takes the next started intent off the queue, so checks must follow the order of
     * the sends.
     */
    private Intent started(String action, String data) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
        return intent;
    }

    @Test
    public void openUrlAndStartActivity() {
        send("OpenUrl", "http://a/");
        started(Intent.ACTION_VIEW, "http://a/");
        send("StartActivity", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:x");
        Intent intent = started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:x");
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void sendSmsAndShowSms() {
        send("SendSms", "0901", "S");
        assertEquals("S", started(Intent.ACTION_SENDTO, "smsto:0901").getStringExtra("sms_body"));
        send("ShowSms");
        assertTrue(started(Intent.ACTION_MAIN, null).hasCategory(Intent.CATEGORY_APP_MESSAGING));
    }

    @Test
    public void canRequestPermissions() {
        String[] contacts = {Manifest.permission.READ_CONTACTS};
        // While not granted the answer is false, and a request for the same permissions is made.
        // After granting, the answer is true.
        assertEquals(false, send("CanRequestPermissions", (Object) contacts));
        assertArrayEquals(contacts, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(contacts);
        assertEquals(true, send("CanRequestPermissions", (Object) contacts));
    }

    @Test
    public void getContactOpensThePicker() {
        // The callback does nothing. Only the picker started for a result is checked, for the
        // phone contact type.
        send("GetContact", (Function2<Object, Object, Object>) (name, phone) -> null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getType());
    }
}
