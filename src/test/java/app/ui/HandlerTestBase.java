/*
 * Base for the UI handler tests. Before each test it sets app_initialized in the default
 * preferences of both the normal and the device-protected storage, then builds MainActivity
 * through its full setup. send pads the values to four with nulls, sends them on MessageBus with
 * the test as sender, and idles the main looper so posted UI work has run.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.os.Looper;
import java.util.Arrays;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import app.api.MessageBus;
import jp.taltevia.nyankogame.MainActivity;

/** The app started on its login screen, terms agreed. */
@RunWith(RobolectricTestRunner.class)
public abstract class HandlerTestBase {
    protected MainActivity activity;

    @Before
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        // Both storage areas get the flag, so it is found whichever one the app reads.
        for (Context c : new Context[] {app, app.createDeviceProtectedStorageContext()})
            c.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("app_initialized", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected Object send(String message, Object... values) {
        Object[] v = Arrays.copyOf(values, 4);
        Object result = MessageBus.instance.send(this, message, v[0], v[1], v[2], v[3]);
        idle();
        return result;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
