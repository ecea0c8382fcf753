package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import jp.taltevia.nyankogame.R;

public class NavigationHandlersTest extends HandlerTestBase {
    private int destination() {
        idle();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        return nav.getCurrentDestination().getId();
    }

    @Test
    public void navigateToThenBack() {
        Navigator.holder.b(this, R.id.action_navigation_login_to_termsFragment);
        assertEquals(R.id.termsFragment, destination());
        Navigator.Companion.goBack(this);
        assertEquals(R.id.navigation_login, destination());
    }

    @Test
    public void navigateWithArgumentsThenHome() {
        Navigator.holder.f(this, true, 0);
        assertEquals(R.id.billConfirmFragment, destination());
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertTrue(nav.getCurrentBackStackEntry().getArguments().getBoolean("signUpCompleted"));
        Navigator.holder.a(this);
        assertEquals(R.id.navigation_login, destination());
    }

    @Test
    public void navigateToIgnoresAnythingButAnActionId() {
        send("NavigateTo", "terms", null, null, null);
        assertEquals(R.id.navigation_login, destination());
    }

    @Test
    public void drawerCheckedItemAndTitle() {
        send("NavigateTo3", R.id.billConfirmFragment, null, null, null);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertEquals(R.id.billConfirmFragment, drawer.getCheckedItem().getItemId());
        send("AppTitle", "タイトル", null, null, null);
        assertEquals("タイトル", activity.getTitle().toString());
    }
}
