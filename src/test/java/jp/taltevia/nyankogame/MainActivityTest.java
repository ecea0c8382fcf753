/*
 * Drives MainActivity under Robolectric through four areas. It checks the handlers the activity
 * subscribes on the process-wide MessageBus. It checks that the navigation graph, action bar and
 * drawer stay in step. It checks the application's record of the resumed activity together with
 * the Navigator stack. It checks a contact pick routed through the bus. agreedTerms runs before
 * each test and marks the app initialized, so every test starts from that state.
 */
package jp.taltevia.nyankogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;
import androidx.navigation.NavController;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import contacts.ContactsProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.api.MessageBus;
import app.ui.Navigator;
import nav.NavControllers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application Robolectric made for this test; its resumedActivity field is read to check
     * lifecycle tracking.
     */
    private MyApplication app;

    @Before
    public void agreedTerms() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The flag is written through both the credential and the device-protected contexts, since
        // they keep separate preference files. commit writes at once, so an activity built next
        // already sees it.
        for (Context c : new Context[] {app, app.createDeviceProtectedStorageContext()})
            c.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("app_initialized", true).commit();
    }

    @Test
    public void startsOnLoginWithEveryHandlerAndTheDrawerNavigates() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // containsAll allows extra subscribers but requires every listed handler to be registered
        // by the time setup returns.
        assertTrue(MessageBus.instance.subscribers.keySet().containsAll(List.of("OpenUrl", "NavigateTo", "NavigateTo2",
                "NavigateTo3", "NavigateBack", "NavigateToHome", "ShowAlert", "ShowAlertByResource", "ShowEditText", "ShowToast",
                "Confirm3", "Dialog2", "Dialog3", "ShowDialog", "AppTitle", "CanRequestPermissions", "SendSms", "ShowSms",
                "ShowRadioList", "CloseModal", "DismissModal", "ShowHideViews", "ScrollToLast", "SlideInOut", "SlideOutIn",
                "SlideUp", "SlideDown", "StartAnimation", "StopAnimation", "ResetScroll", "StartActivity", "GetContact")));
        NavController nav = NavControllers.forActivity(activity);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        ActionBar bar = activity.getSupportActionBar();
        // Login is both the graph's start and where the activity lands, and there the action bar
        // shows no up arrow.
        assertEquals(R.id.navigation_login, nav.getGraph().getStartDestinationId());
        assertEquals(R.id.navigation_login, nav.getCurrentDestination().getId());
        assertEquals("ログイン", bar.getTitle().toString());
        assertFalse((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(drawer.getMenu().findItem(R.id.navigation_login).isChecked());

        // Selecting the drawer item navigates, but the destination, checked item, title and up
        // arrow change only after the Looper is idled.
        drawer.getMenu().performIdentifierAction(R.id.billConfirmFragment, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.billConfirmFragment, nav.getCurrentDestination().getId());
        assertTrue(drawer.getMenu().findItem(R.id.billConfirmFragment).isChecked());
        assertEquals("購入の確認", bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void tracksTheCurrentActivityAndClearsTheStackForAnother() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // setup runs through resume, so the application already holds this activity as resumed.
        assertSame(main.get(), app.resumedActivity);
        // A marker entry on the Navigator stack shows whether a later resume clears it.
        Navigator.stack.add("screen");
        main.pause().stop();
        // Stopping clears the record. Resuming the same activity restores it and keeps the stack
        // at its one entry.
        assertNull(app.resumedActivity);
        main.start().resume();
        assertSame(main.get(), app.resumedActivity);
        assertEquals(1, Navigator.stack.size());

        // Resuming a different activity empties the stack. Stopping the older MainActivity
        // afterwards leaves the record pointing at the new one; only destroying the current
        // activity clears it.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        assertSame(other.get(), app.resumedActivity);
        assertTrue(Navigator.stack.isEmpty());
        main.pause().stop();
        assertSame(other.get(), app.resumedActivity);
        other.pause().destroy();
        assertNull(app.resumedActivity);
    }

    @Test
    public void recreatedActivityStartsAgainAndGetContactHandsThePickedNameAndNumberToTheCallback() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate rebuilds the activity, so get now returns the new instance, which starts on
        // login again.
        main.recreate();
        MainActivity activity = main.get();
        assertEquals(R.id.navigation_login, NavControllers.forActivity(activity).getCurrentDestination().getId());
        // install adds a contact and returns its Uri, which is later handed back as the picked
        // result.
        android.net.Uri picked = ContactsProvider.install().add("山田 花子", "090-1234-5678");
        List<String> got = new ArrayList<>();
        // GetContact takes a two-argument callback; the trailing nulls fill send's remaining
        // parameters.
        MessageBus.instance.send(this, "GetContact", (Function2<String, String, Unit>) (name, number) -> {
            got.add(name + "/" + number);
            return Unit.INSTANCE;
        }, null, null, null);
        // The handler starts a pick for result. The test takes that intent and answers with
        // RESULT_OK and the contact's Uri, which must reach the callback as name and number.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(List.of("山田 花子/090-1234-5678"), got);
    }
}
