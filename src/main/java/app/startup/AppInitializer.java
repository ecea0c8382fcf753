/*
 * Runs startup Initializer classes once per AppInitializer. discoverComponents scans a metadata
 * Bundle for keys whose value equals the androidx_startup string resource, keeps each named class
 * that implements Initializer, and then initializes every discovered class. initialize creates a
 * component's declared dependencies first by recursion. It caches each result in
 * initializedComponents, so later requests return the same object, and uses a shared in-progress
 * set to detect cycles. getInstance hands out one shared instance, built under double-checked
 * locking on LOCK.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.taltevia.nyankogame.R;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

public final class AppInitializer {
    public static final Object LOCK = new Object();

    public final Context context;

    public final HashSet discoveredComponents;

    /**
     * Maps each created component class to the object its create returned; having a key means the
     * component is done.
     */
    public final HashMap initializedComponents;

    /**
     * Volatile so that a thread doing the unlocked read in getInstance sees a fully constructed
     * instance.
     */
    public static volatile AppInitializer instance;

    public AppInitializer(Context context)
    {
        // The application context is kept rather than the caller's, so a passed-in Activity is not
        // held by the shared instance.
        this.context = context.getApplicationContext();
        this.discoveredComponents = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public final void discoverComponents(Bundle metadata)
    {
        String startupKey = this.context.getString(R.string.androidx_startup);
        // A null Bundle leaves discoveredComponents empty and initializes nothing.
        if (metadata != null)
        {
            try
            {
                HashSet initializing = new HashSet();
                for (String key : metadata.keySet())
                {
                    String value = metadata.getString(key, null);
                    // Only entries whose value equals the marker are read as class names; a value
                    // that is not a String reads as null and does not match.
                    if (startupKey.equals(value))
                    {
                        // A class that cannot be loaded throws ClassNotFoundException, which is
                        // rethrown below as StartupException and ends discovery.
                        Class component = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(component))
                        {
                            this.discoveredComponents.add(component);
                        }
                    }
                }

                for (Class discovered : (HashSet<Class>) this.discoveredComponents)
                {
                    // A component already created as another's dependency comes back from the
                    // cache and is not created again.
                    this.initialize(discovered, initializing);
                }
            } catch (ClassNotFoundException e)
            {
                throw new StartupException(e);
            }
        }

    }

    // Creates the component after its dependencies and caches the result; meeting a component
    // that is still being created means the dependencies form a cycle.
    public final <T> T initialize(Class<? extends Initializer<?>> component, Set<Class<?>> dependencies)
    {
        boolean isTracingEnabled = androidx.tracing.Trace.isEnabled();

        Object result;
        try
        {
            if (isTracingEnabled)
                Trace.beginSection(component.getSimpleName());
            String message;
            // With A depending on B and B on A: A is added, then B is added, then B asks for A,
            // which is already in the set, so the message names A.
            if (dependencies.contains(component))
            {
                message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }

            if (!this.initializedComponents.containsKey(component))
            {
                // Marked as in progress before its dependencies are walked; it is removed only
                // after create succeeds.
                dependencies.add(component);

                try
                {
                    Initializer initializer = (Initializer)component.getDeclaredConstructor().newInstance();
                    List componentDependencies = initializer.dependencies();
                    if (!componentDependencies.isEmpty())
                    {
                        for (Class dependency : (List<Class>) componentDependencies)
                        {
                            if (!this.initializedComponents.containsKey(dependency))
                                this.initialize(dependency, dependencies);
                        }
                    }

                    // Every declared dependency has an entry in initializedComponents by the time
                    // create runs.
                    result = initializer.create(this.context);
                    dependencies.remove(component);
                    this.initializedComponents.put(component, result);
                } catch (Throwable e)
                {
                    throw new StartupException(e);
                }
            } else
            {
                result = this.initializedComponents.get(component);
            }
        } finally
        {
            Trace.endSection();
        }

        return (T) result;

    }

    public static AppInitializer getInstance(Context context)
    {
        // The outer check skips the lock once an instance exists; the inner one stops two threads
        // that both saw null from building two instances. A context passed after the first call is
        // ignored.
        if (instance == null)
            synchronized (LOCK)
            {
                if (instance == null)
                    instance = new AppInitializer(context);
            }

        return instance;
    }

}
