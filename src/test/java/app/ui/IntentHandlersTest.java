package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IntentHandlersTest extends HandlerTestBase {
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openUrlViewsTheAddress() {
        send("OpenUrl", "https://example.com/terms", null, null, null);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/terms", intent.getDataString());
    }

    @Test
    public void startActivityRunsTheActionFromTheApplication() {
        send("StartActivity", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:jp.taltevia.nyankogame", null, null);
        Intent intent = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:jp.taltevia.nyankogame", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void sendSmsAndShowSms() {
        send("SendSms", "09012345678", "招待メッセージ", null, null);
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:09012345678", sms.getDataString());
        assertEquals("招待メッセージ", sms.getStringExtra("sms_body"));
        send("ShowSms", null, null, null, null);
        Intent messaging = started();
        assertEquals(Intent.ACTION_MAIN, messaging.getAction());
        assertTrue(messaging.hasCategory(Intent.CATEGORY_APP_MESSAGING));
    }

    @Test
    public void canRequestPermissionsAsksForTheMissingOnes() {
        String[] contacts = {Manifest.permission.READ_CONTACTS};
        assertEquals(false, send("CanRequestPermissions", contacts, null, null, null));
        assertArrayEquals(contacts, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertEquals(true, send("CanRequestPermissions", contacts, null, null, null));
    }

    @Test
    public void getContactLaunchesThePicker() {
        send("GetContact", (kotlin.jvm.functions.Function2<Object, Object, Object>) (name, phone) -> null, null, null, null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getType());
    }
}
