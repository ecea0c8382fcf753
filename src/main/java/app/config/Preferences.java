package app.config;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.startup.AppInitializer;

/**
 * Process-wide start-up preferences: whether they are initialized, and the initializer MyApplication
 * hands in at start.
 */
public final class Preferences {
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public static final AtomicReference<AppInitializer> initializer = new AtomicReference<>();
}
