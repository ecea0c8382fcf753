/*
 * Checks the navigation messages against the activity's NavController, starting on the login
 * destination. The tests cover NavigateTo with an action id, going back, navigating with
 * arguments, going home, the drawer's checked item and the action bar title.
 */
package app.ui;

import static org.junit.Assert.*;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.google.android.material.navigation.NavigationView;
import org.junit.Test;
import jp.taltevia.nyankogame.R;

public class NavigationHandlersTest extends HandlerTestBase {
    /**
     * Idles first, so navigation posted to the main looper has happened before the controller is
     * read.
     */
    private NavController nav() {
        idle();
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private int destination() {
        return nav().getCurrentDestination().getId();
    }

    @Test
    public void navigateToThenBack() {
        send("NavigateTo", "terms"); // not an action id: ignored
        assertEquals(R.id.navigation_login, destination());
        Navigator.holder.navigate(this, R.id.action_navigation_login_to_termsFragment);
        assertEquals(R.id.termsFragment, destination());
        Navigator.Companion.goBack(this);
        assertEquals(R.id.navigation_login, destination());
    }

    @Test
    public void navigateWithArgumentsThenHome() {
        Navigator.holder.navigateToBillConfirm(this, true, 0);
        assertEquals(R.id.billConfirmFragment, destination());
        // The boolean given to navigateToBillConfirm arrives as the signUpCompleted argument.
        assertTrue(nav().getCurrentBackStackEntry().getArguments().getBoolean("signUpCompleted"));
        Navigator.holder.navigateToHome(this);
        // Going home returns to the login destination.
        assertEquals(R.id.navigation_login, destination());
    }

    @Test
    public void drawerCheckedItemAndTitle() {
        send("NavigateTo3", R.id.billConfirmFragment);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertEquals(R.id.billConfirmFragment, drawer.getCheckedItem().getItemId());
        send("AppTitle", "T");
        assertEquals("T", activity.getSupportActionBar().getTitle().toString());
    }
}
