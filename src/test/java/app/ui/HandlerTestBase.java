package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.MessageBus;
import jp.taltevia.nyankogame.MainActivity;

/** Starts the app on its login screen (terms already agreed) for the handler tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class HandlerTestBase {
    protected MainActivity activity;

    @Before
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        for (Context c : new Context[] {app, app.createDeviceProtectedStorageContext()})
            c.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("app_initialized", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        // The bus and the dialog register are process-wide; each test starts a new app.
        MessageBus.instance.subscribers.clear();
        DialogHost.dialogs.clear();
    }

    protected Object send(String message, Object argument, Object optional, Object parameter, Object extra) {
        Object result = MessageBus.instance.send(this, message, argument, optional, parameter, extra);
        idle();
        return result;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
