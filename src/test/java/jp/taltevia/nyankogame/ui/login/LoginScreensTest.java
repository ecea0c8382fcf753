/*
 * Drives the app's first-run terms screen and its login screen through MainActivity under
 * Robolectric, and checks which navigation destination each action reaches. Each test first seeds
 * the terms-agreed flag and builds the activity through start. It then acts on the current
 * screen's view binding and lets the resulting work finish with idle or await. Finally it checks
 * views, dialogs and the session the app keeps. Accounts, invites and sessions come from the
 * server object, and loginElsewhere talks to it through a second StoreApi, so the app finds an ID
 * already in use.
 */
package jp.taltevia.nyankogame.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.api.ApiClient;
import app.api.MessageBus;
import app.api.SecureStorage;
import app.screens.LoginBinding;
import app.screens.TermsBinding;
import app.store.StoreApi;
import app.ui.DialogHost;
import jp.taltevia.nyankogame.MainActivity;
import jp.taltevia.nyankogame.MyApplication;
import jp.taltevia.nyankogame.R;
import jp.taltevia.nyankogame.controls.ScrollView;
import jp.taltevia.nyankogame.models.AppLoginModel;
import jp.taltevia.nyankogame.models.LoginResult;
import jp.taltevia.nyankogame.ui.ScreenTestBase;

/** The login and terms screens as the app joins them, against the API server stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginScreensTest extends ScreenTestBase {
    /**
     * Must run before the activity is built. It writes app_initialized to both the normal and the
     * device-protected preference stores, so false opens the terms screen and true goes straight
     * to login, whichever store the app reads.
     */
    private void start(boolean termsAgreed) {
        Context app = RuntimeEnvironment.getApplication();
        for (Context c : new Context[] {app, app.createDeviceProtectedStorageContext()})
            prefs(c).edit().putBoolean("app_initialized", termsAgreed).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * The file name is the package name plus _preferences, opened in private mode (0). This is the
     * file behind PreferenceManager's default shared preferences.
     */
    private static android.content.SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(c.getPackageName() + "_preferences", 0);
    }

    /**
     * Types id into the login field, taps the Android login button and runs pending main-thread
     * work. It returns the same binding so a test can then read its error text.
     */
    private LoginBinding loginWith(String id) {
        LoginBinding b = binding();
        b.emailAddressOrEmpty.setText(id);
        b.loginAndroid.performClick();
        idle();
        return b;
    }

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** The session the app holds: its token is the client's and is stored. */
    private static boolean loggedIn() {
        LoginResult result = app().loginResult;
        return result != null && result.getSecurityToken().equals(StoreApi.instance.api.authToken)
                && SecureStorage.INSTANCE.getPrefs().contains("login_info");
    }

    /** Logs id in from another device (the stand-in keeps that session), and out again if asked. */
    private static void loginElsewhere(String id, boolean logout) throws Exception {
        // A second StoreApi makes this call, not StoreApi.instance, so the session it opens
        // belongs to the other device and not to the app under test.
        StoreApi other = new StoreApi();
        AppLoginModel model = new AppLoginModel();
        model.setAppSerialKey(id);
        String json = ApiClient.postJson(other.api, "/api/appservice/login", model).body().string();
        // The token from the answer is set on that client so the optional logout ends exactly this
        // session. Without logout, the server keeps the ID in a session, which is the case
        // loggedInElsewhereTakesTheSessionOver relies on.
        other.api.authToken = new Gson().fromJson(json, LoginResult.class).getSecurityToken();
        if (logout) other.logout();
    }

    private static void scrollToEnd(ScrollView view) {
        // Scrolls by the full height of the content child, which reaches at least the end of the
        // text whatever the view's own height.
        view.scrollTo(0, view.getChildAt(0).getHeight());
        idle();
    }

    @Test
    public void firstStartOpensTheTerms() {
        start(false);
        assertEquals(R.id.termsFragment, destination());
    }

    @Test
    public void termsScrollAgreeAndClose() {
        start(false);
        TermsBinding b = binding();
        String header = b.headerText.getText().toString();
        // The title must show as text with its HTML markup rendered, not as raw tags.
        assertTrue(header.startsWith("利用規約") && !header.contains("<"));
        assertFalse(b.agreeButton.isEnabled());
        // Agree stays disabled until the terms have been scrolled to the end.
        scrollToEnd(b.termsScrollView);
        assertTrue(b.agreeButton.isEnabled());
        b.agreeButton.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacy).getVisibility());
        assertFalse(b.closeButton.isEnabled());
        scrollToEnd(b.privacyScrollView);
        b.closeButton.performClick();
        idle();
        // Closing stores the agreement in the device-protected store, so later starts skip the
        // terms screen.
        assertTrue(prefs(app().createDeviceProtectedStorageContext()).getBoolean("app_initialized", false));
        assertEquals(R.id.navigation_login, destination());
    }

    @Test
    public void loginWithAnId() throws Exception {
        String id = server.createAccount();
        // Logging in and out elsewhere first means the server holds no session for the ID, so no
        // take-over dialog appears. It also means this is not the account's first login, which is
        // why loggedIn can find login_info below.
        loginElsewhere(id, true);
        start(true);
        LoginBinding b = loginWith("");
        assertEquals("ログインIDを入力してください。", b.errorText.getText().toString());
        // The 16th character becomes P if it was N and N otherwise, so the ID always differs from
        // the created one and the login is refused. For example, an ID ending in N now ends in P.
        char last = id.charAt(15);
        loginWith(id.substring(0, 15) + (last == 'N' ? 'P' : 'N'));
        assertEquals("ログインIDが違います。", b.errorText.getText().toString());
        // Lower case still logs in, because the server upper-cases the ID before looking it up.
        loginWith(id.toLowerCase());
        // await rather than idle, since the login answer comes back over HTTP.
        await(() -> destination() == R.id.billConfirmFragment);
        assertTrue(loggedIn());
        assertNotNull(SecureStorage.INSTANCE.loadSelectedRingTone());
    }

    @Test
    public void loggedInElsewhereTakesTheSessionOver() throws Exception {
        String id = server.createAccount();
        loginElsewhere(id, false);
        start(true);
        loginWith(id);
        // The ID is still held by the other session, so the app shows a dialog. Its positive
        // button accepts the take-over, and the app then holds its own session.
        await(() -> !DialogHost.dialogs.isEmpty());
        ((AlertDialog) DialogHost.dialogs.get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> destination() == R.id.billConfirmFragment);
        assertTrue(loggedIn());
    }

    @Test
    public void firstLoginSeedsDefaults() throws Exception {
        start(true);
        loginWith(server.createAccount());
        await(() -> destination() == R.id.billConfirmFragment);
        await(() -> StoreApi.instance.isSeeded);
        // A first login seeds defaults but stores nothing under login_info, unlike the repeat
        // login in loginWithAnId.
        assertFalse(SecureStorage.INSTANCE.getPrefs().contains("login_info"));
    }

    @Test
    public void inviteLogin() throws Exception {
        String id = server.createAccount();
        start(true);
        // An invite valid for -1000 ms has already expired, so the server answers 406 and the app
        // shows the expiry message. The second invite is valid for a minute.
        MessageBus.instance.send(this, "ActivateInvite", server.createInvite(id, -1000), null, null, null);
        await(() -> !DialogHost.dialogs.isEmpty());
        TextView message = ((AlertDialog) DialogHost.dialogs.get(0)).findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("招待メッセージの有効期限が切れています。"));
        MessageBus.instance.send(this, "ActivateInvite", server.createInvite(id, 60000), null, null, null);
        await(() -> destination() == R.id.billConfirmFragment);
        assertEquals(StoreApi.instance.api.authToken, app().loginResult.getSecurityToken());
    }

    @Test
    public void autoLogin() throws Exception {
        String id = server.createAccount();
        start(true);
        LoginBinding b = binding();
        // An auto-login message fills the login field with the ID and logs in without a tap.
        MessageBus.instance.send(this, "ActivateAutoLogin", id, null, null, null);
        idle();
        assertEquals(id, b.emailAddressOrEmpty.getText().toString());
        await(() -> destination() == R.id.billConfirmFragment);
    }

    @Test
    public void nextAndMessagingButtons() {
        start(true);
        LoginBinding b = binding();
        b.backButton.performClick();
        idle();
        // Robolectric records the intent started by the back button instead of opening a messaging
        // app.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertTrue(sms.hasCategory(Intent.CATEGORY_APP_MESSAGING));
        // The next button reaches bill confirmation without any login.
        b.nexButton.performClick();
        idle();
        assertEquals(R.id.billConfirmFragment, destination());
    }
}
