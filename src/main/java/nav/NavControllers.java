package nav;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import jp.taltevia.nyankogame.R;

public final class NavControllers {
    /**
     * The NavController of the activity's nav host (set from the activity's onCreate on, unlike the
     * one looked up on the host's view).
     */
    public static NavController forActivity(Activity activity) {
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController();
    }
}
