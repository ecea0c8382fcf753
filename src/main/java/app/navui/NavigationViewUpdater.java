/*
 * Keeps the checked state of a NavigationView's menu in line with the current destination. The
 * view is held only weakly, so the registered listener does not keep a destroyed view alive.
 */
package app.navui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

/**
 * Checks the drawer item of the current destination (or of a graph holding it); removes itself
 * once the view is gone.
 */
public final class NavigationViewUpdater implements NavController.OnDestinationChangedListener {
    public final WeakReference<NavigationView> viewReference;
    public final NavController navController;

    public NavigationViewUpdater(WeakReference<NavigationView> viewReference, NavController navController) {
        this.viewReference = viewReference;
        this.navController = navController;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        NavigationView view = this.viewReference.get();
        // Once the view is collected, the listener removes itself from its controller on the next
        // change, not at once.
        if (view == null) {
            this.navController.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = view.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean checked = false;
            // Walks up from the destination through its parent graphs and stops at the first id
            // match. For example, destination 5 inside graph 2 checks a menu item with id 2. Every
            // item is set, so items that match nothing are unchecked.
            for (NavDestination node = destination; node != null && !checked; node = node.getParent()) {
                checked = node.getId() == item.getItemId();
            }
            item.setChecked(checked);
        }
    }
}
