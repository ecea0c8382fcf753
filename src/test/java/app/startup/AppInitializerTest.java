/*
 * Tests how AppInitializer discovers startup components from a metadata Bundle. An entry whose
 * value is androidx.startup names an Initializer class. Its dependencies are created before it,
 * and each result is kept, so a later initialize returns it without creating it again. The nested
 * initializers record creation order in created. Loop and Back depend on each other to form a
 * cycle, and an unloadable class name is refused.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.config.Preferences;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static because the nested initializers have no reference to the test instance. It is cleared
     * in the test that reads it.
     */
    static final List<String> created = new ArrayList<>();

    public static class First implements Initializer<String> {
        public String create(android.content.Context context) { created.add("first"); return "first"; }
        public List<Class<? extends Initializer<?>>> dependencies() { return Collections.singletonList(Second.class); }
    }

    public static class Second implements Initializer<String> {
        public String create(android.content.Context context) { created.add("second"); return "second"; }
        public List<Class<? extends Initializer<?>>> dependencies() { return Collections.emptyList(); }
    }

    public static class Loop implements Initializer<Object> {
        public Object create(android.content.Context context) { return this; }
        public List<Class<? extends Initializer<?>>> dependencies() { return Collections.singletonList(Back.class); }
    }

    public static class Back implements Initializer<Object> {
        public Object create(android.content.Context context) { return this; }
        public List<Class<? extends Initializer<?>>> dependencies() { return Collections.singletonList(Loop.class); }
    }

    /**
     * Only the entry with the androidx.startup value should be treated as a component. If the
     * other entry were taken, its unloadable class would make discovery throw.
     */
    private static Bundle metadata(String component) {
        Bundle metadata = new Bundle();
        metadata.putString(component, "androidx.startup");
        metadata.putString("not.a.Component", "something else");
        return metadata;
    }

    @Test
    public void handedToPreferencesAtStartCreatesDependenciesFirstAndOnce() {
        // The initializer is the instance Preferences holds. created is cleared after fetching it,
        // so only the discovery below is counted.
        AppInitializer initializer = Preferences.initializer.get();
        created.clear();
        initializer.discoverComponents(metadata(First.class.getName()));
        // Second is created first because First lists it as a dependency.
        assertEquals(List.of("second", "first"), created);
        // initialize returns the result kept by discovery: the same "first", and still two
        // creations.
        assertSame("first", initializer.initialize(First.class, new HashSet<>()));
        assertEquals(2, created.size());
    }

    @Test
    public void cycleAndUnknownClassAreRefused() {
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        Throwable cycle = assertThrows(StartupException.class, () -> initializer.discoverComponents(metadata(Loop.class.getName())));
        while (cycle.getCause() != null) cycle = cycle.getCause();
        assertTrue(cycle.getMessage(), cycle.getMessage().endsWith("Cycle detected."));
        assertThrows(StartupException.class, () -> initializer.discoverComponents(metadata("app.NoSuchComponent")));
    }
}
