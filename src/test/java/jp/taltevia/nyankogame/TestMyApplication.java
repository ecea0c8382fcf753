package jp.taltevia.nyankogame;

import java.lang.reflect.Method;

import app.api.MessageBus;
import app.ui.DialogHost;
import app.ui.Navigator;
import org.robolectric.TestLifecycleApplication;

/**
 * Robolectric creates a new application for every test in one process, while the message bus,
 * the dialog register and the navigation stack are process-wide: they are emptied after each test
 * so that the next application can subscribe its handlers. Robolectric picks this class up by
 * its name.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        MessageBus.instance.subscribers.clear();
        DialogHost.dialogs.clear();
        Navigator.stack.clear();
    }
}
