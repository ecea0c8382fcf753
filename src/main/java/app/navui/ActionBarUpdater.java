/*
 * Keeps the activity's action bar in step with navigation by wrapping navigation-ui's own
 * action-bar listener and forwarding each destination change to it unchanged. The library listener
 * is built from the configuration field of this package's AppBarConfiguration.
 */
package app.navui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.ui.ActionBarOnDestinationChangedListener;

/** Title and up arrow of the action bar follow the destination (what NavigationUI sets up). */
public final class ActionBarUpdater implements NavController.OnDestinationChangedListener {
    public final ActionBarOnDestinationChangedListener listener;

    public ActionBarUpdater(AppCompatActivity activity, AppBarConfiguration configuration) {
        // The library listener is created once, here, and the same one serves every later
        // destination change.
        this.listener = new ActionBarOnDestinationChangedListener(activity, configuration.configuration);
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        this.listener.onDestinationChanged(controller, destination, arguments);
    }
}
