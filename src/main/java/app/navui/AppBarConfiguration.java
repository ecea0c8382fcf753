/*
 * Wraps navigation-ui's AppBarConfiguration so callers can build it with one constructor call, and
 * ActionBarUpdater reads the built configuration field.
 */
package app.navui;

import androidx.customview.widget.Openable;

import java.util.Set;

/** navigation-ui's AppBarConfiguration, built from the top-level destinations and the up fallback. */
public final class AppBarConfiguration {
    public final androidx.navigation.ui.AppBarConfiguration configuration;

    public AppBarConfiguration(Set<Integer> topLevelDestinations, Openable openableLayout,
                               androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener fallbackOnNavigateUpListener, Object unused) {
        // The top-level ids decide where the up arrow is hidden. The openable layout and fallback
        // listener go to the library builder as given.
        this.configuration = new androidx.navigation.ui.AppBarConfiguration.Builder(topLevelDestinations)
                .setOpenableLayout(openableLayout).setFallbackOnNavigateUpListener(fallbackOnNavigateUpListener).build();
    }
}
