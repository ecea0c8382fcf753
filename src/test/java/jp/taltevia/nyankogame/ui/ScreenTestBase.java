/*
 * Base for screen tests that run the real MainActivity against the API server. Each test installs
 * the key store provider and starts a server, which is stopped afterwards. Subclasses set activity
 * themselves. They then use idle and await to advance the main Looper, and destination and binding
 * to read the current screen.
 */
package jp.taltevia.nyankogame.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.BaseFragment;
import jp.taltevia.nyankogame.MainActivity;
import jp.taltevia.nyankogame.R;
import keystore.AndroidKeyStoreProvider;
import server.ApiServer;

/** The screens as the app joins them, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected ApiServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        AndroidKeyStoreProvider.install();
        server = ApiServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    protected static void idle() {
        // Advances 50 ms of Looper time, so work posted with delays up to then also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main thread until cond holds (requests run on IO threads). */
    protected static void await(BooleanSupplier cond) throws InterruptedException {
        // At most 300 rounds of about 10 ms each, roughly three seconds of wall time, before the
        // final assert fails.
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }

    protected int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** The binding of the fragment on screen. */
    @SuppressWarnings("unchecked")
    protected <T> T binding() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the one on screen, and the cast expects it to extend
        // BaseFragment.
        return (T) ((BaseFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).binding;
    }
}
